/*
 * Manages stored user messages through one lazily created singleton, which holds a
 * FogUserMsgDbHelper and a FogUserDbHelper built from the Context passed to getInstance. Most
 * methods log the call and pass it to the message helper. Retention cleanup reads the
 * "pref_keep_space_time" setting through FogSettingsDbService, turns it into a cut-off time and
 * deletes messages up to that time. The export methods work out the target file before the helper
 * writes PDF or JSON. findLikeByUsrName uses both helpers to mark which users matching a name
 * pattern have message history.
 */
package sk.telnonix.fog.db.dbservice;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import sk.telnonix.fog.db.FogUserDbHelper;
import sk.telnonix.fog.db.FogUserMsgDbHelper;
import sk.telnonix.fog.db.exceptions.NoValidHslException;
import sk.telnonix.fog.db.listeners.IReadStatus;
import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;
import sk.telnonix.fog.db.model.FogUserMsgPersistenceModel;
import sk.telnonix.fog.db.model.FogUserPersistenceModel;
import sk.telnonix.fog.utils.DateUtils;
import sk.telnonix.fog.utils.TimeUtils;

public class FogUserMsgDbService {
  private static FogUserMsgDbService instance = null;
  private static final String TAG = "FogUserMsgDbService";

  private Context context;

  private FogUserMsgDbHelper fogUserMsgDbHelper;

  private FogUserDbHelper fogUserDbHelper;

  private FogUserMsgDbService() {
  }

  /**
   * Only the first caller's Context is kept; it is also the Context that deleteUpToSetTime later
   * passes to FogSettingsDbService.
   */
  public static FogUserMsgDbService getInstance(Context contextAct) {
    if (instance == null) {
      instance = new FogUserMsgDbService();
      instance.context = contextAct;
      instance.fogUserMsgDbHelper = new FogUserMsgDbHelper(instance.context);
      instance.fogUserDbHelper = new FogUserDbHelper(instance.context);
    }
    return instance;
  }

  public void deleteUpToTime(final long upToTimeMsec) {
    Log.i(TAG, "deleteUpToTime entered, upToTimeMsec: " + upToTimeMsec);

    fogUserMsgDbHelper.deleteUpToTime(upToTimeMsec);

    Log.i(TAG, "deleteUpToTime, leaving");
  }

  /**
   * Returns without deleting anything when the setting is missing; otherwise the deletion cut-off
   * is derived from the setting's stored value.
   */
  public void deleteUpToSetTime() {
    Log.i(TAG, "deleteUpToSetTime entered");
    Optional<FogSettingsPersistenceModel> fogSettingsPersistenceModelOpt
        = FogSettingsDbService.getInstance(context)
            .getByName("pref_keep_space_time");
    if (fogSettingsPersistenceModelOpt.isEmpty()) {
      Log.d(TAG, "deleteUpToSetTime leaving, no 'pref_keep_space_time' defined");
      return;
    }
    long actTimeMsecBefAmount
        = TimeUtils.getActTimeFrom_keep_message_space_for_strings_val(
        fogSettingsPersistenceModelOpt.get().getValue());
    // A cut-off of zero or less is taken to mean that no deletion should happen, so only a
    // positive millisecond time reaches deleteUpToTime.
    if (actTimeMsecBefAmount > 0L) {
      deleteUpToTime(actTimeMsecBefAmount);
    }
  }

  /**
   * Add new user msg
   * @param fogUserMsg - FogUserMsg persistence model
   * @return newly added message row id
   */
  public long addNewUserMsg(FogUserMsgPersistenceModel fogUserMsg) throws NoValidHslException {
    Log.i(TAG, "addNewUserMsg entered: " + fogUserMsg);

    long newId = fogUserMsgDbHelper.addNewUserMsg(fogUserMsg);

    Log.d(TAG, "addNewUserMsg finishing, new id: " + newId);

    return newId;
  }

  /**
   * fromEpochDate and limit are boxed so that they can be null, and they are passed on to the
   * helper unchanged.
   */
  public List<FogUserMsgPersistenceModel> getByUserId(
      final long fogUserId, final Long fromEpochDate, final Integer limit
  ) throws NoValidHslException {
    Log.i(TAG, "getByUserId entered, userId: " + fogUserId + ", limit: " + limit);

    List<FogUserMsgPersistenceModel> foundUserMessages
        = fogUserMsgDbHelper.getByUserId(fogUserId, fromEpochDate, limit);

    Log.d(TAG, "getByUserId finishing, found size: " + foundUserMessages.size());

    return foundUserMessages;
  }

  public boolean existsAnyMsg(final long userId) {
    Log.i(TAG, "existsAnyMsg entered, userId: " + userId);

    return fogUserMsgDbHelper.existsAnyMsg(userId);
  }

  public int getCountByUserId(final long userId, final Long fromEpochDate) {
    Log.i(TAG, "getCountByUserId entered, userId: " + userId);

    return fogUserMsgDbHelper.getCountByUserId(userId, fromEpochDate);
  }

  public int getCountByUserIdLike(
      final long userId, final String msgLike, final Long fromEpochDate) {
    Log.i(TAG, "getCountByUserId entered, userId: " + userId
        + ", msgLike: " + msgLike + ", fromEpoch: " + fromEpochDate);

    return fogUserMsgDbHelper.getCountByUserIdLike(userId, msgLike, fromEpochDate);
  }

  public Optional<FogUserMsgPersistenceModel> getLastRecord(final long fogUserId) throws NoValidHslException {
    Log.i(TAG, "getLastRecord entered, userId: " + fogUserId);

    Optional<FogUserMsgPersistenceModel> lastRecordOpt
        = fogUserMsgDbHelper.getLastRecord(fogUserId);

    Log.d(TAG, "getLastRecord leaving");

    return lastRecordOpt;
  }

  public List<FogUserMsgPersistenceModel> getByUserIdMsgLike(
      final long fogUserId, final String msgLike, final IReadStatus readStatus
      ) throws NoValidHslException {
    Log.i(TAG, "getByUserIdBodyLike entered, userId: " + fogUserId + ", msgLike: " + msgLike);

    return fogUserMsgDbHelper.getByUserIdMsgLike(fogUserId, msgLike, readStatus);
  }

  /**
   * If targetPath is an existing directory, a generated name is added inside it. In every other
   * case, including a path that does not exist yet, targetPath is used as the file itself and
   * fileExt is not used. For example, a directory "/sdcard/Download" with "pdf" and user 7 becomes
   * "/sdcard/Download/fog-msg_<time>-uid-7.pdf".
   */
  public void saveUserMsgsToPdfFile(
      String targetPath, String fileExt, long fogUserId, final IReadStatus readStatus) throws IOException {
    Log.i(TAG, "saveUserMsgsToPdfFile entered, userId: " + fogUserId + ", file: " + targetPath);

    File file = new File(targetPath);
    if (file.isDirectory()) {
      file = new File(file, createFileName(fileExt, fogUserId));
    }

    fogUserMsgDbHelper.saveUserMsgsToPdfFile(file.getAbsolutePath(), fogUserId, readStatus);

    Log.d(TAG, "saveUserMsgsToPdfFile leaving");
  }

  /**
   * Resolves the path the same way as the PDF export and always gives the helper an absolute path.
   */
  public void saveUserMsgsToJsonFile(
      String targetPath, String fileExt, long fogUserId, IReadStatus readStatus) throws IOException {
    Log.i(TAG, "saveUserMsgsToPdfFile entered, userId: " + fogUserId + ", file: " + targetPath);

    File file = new File(targetPath);
    if (file.isDirectory()) {
      file = new File(file, createFileName(fileExt, fogUserId));
    }

    fogUserMsgDbHelper.saveUserMsgsToJsonFile(file.getAbsolutePath(), fogUserId, readStatus);

    Log.d(TAG, "saveUserMsgsToPdfFile leaving");
  }

  /**
   * The name is built as "fog-msg_", then the current time string from DateUtils, then "-uid-" and
   * the user id, then a dot and fileExt.
   */
  protected String createFileName(String fileExt, long usrId) {
    return "fog-msg_"
        + DateUtils.actTimeString()
        + "-uid-" + usrId
        + "." + fileExt;
  }

  /**
   * Find all users by userName LIKE. Then find all users, who has a message history from the found users.
   * @param userLike - like of a user name
   * @return the found fog users
   */
  public List<FogUserPersistenceModel> findLikeByUsrName(final String userLike) throws NoValidHslException {
    // Every user whose name matches is returned, not only those with history. The ones found to
    // have messages get hasMsgThread set to true, and the rest keep whatever flag value they were
    // loaded with.
    Log.i(TAG, "findLikeByUsrName entered, userName: " + userLike);

    List<FogUserPersistenceModel> userModels = fogUserDbHelper.findLikeByUserName(userLike);

    Log.d(TAG, "findLikeByUsrNameuserModels : " + userModels);
    List<Long> userIds = new LinkedList<>();
    userModels.forEach(fogUserPersistenceModel -> userIds.add(fogUserPersistenceModel.getId()));

    // The message helper narrows the matched ids to those it finds in its table, and those users
    // are then reloaded by id so they can be compared with the matches.
    List<Long> existsUserIds = fogUserMsgDbHelper.findUserIdInUserIds(userIds);
    Log.d(TAG, "existsUserIds.size: " + existsUserIds.size());

    List<FogUserPersistenceModel> fogUserPersistenceModels
        = fogUserDbHelper.getUserInUserIds(existsUserIds);

    // mark users, who has a message history
    for (FogUserPersistenceModel findFogUserP : userModels) {
      for (FogUserPersistenceModel hasThreadFogUserP : fogUserPersistenceModels) {
        if (hasThreadFogUserP.getId() == findFogUserP.getId()) {
          findFogUserP.setHasMsgThread(true);
        }
      }
    }

    Log.d(TAG, "findLikeByUsrName leaving, size: " + fogUserPersistenceModels.size());

    return userModels;
  }

}
