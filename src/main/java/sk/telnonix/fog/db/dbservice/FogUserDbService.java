/*
 * Gives access to stored users and their queues through one lazily created singleton, which holds
 * a FogUserDbHelper and a FogQueueDbHelper built from the Context passed to getInstance. Most
 * methods log the call and hand it straight to the user helper. The pairing methods first load
 * users, then look up each user's queue by its queue name through the queue helper, so the two
 * tables are joined in memory. The constructor is private and the helpers are only set inside
 * getInstance, so callers must get the service from there.
 */
package sk.telnonix.fog.db.dbservice;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import sk.telnonix.fog.db.FogQueueDbHelper;
import sk.telnonix.fog.db.FogUserDbHelper;
import sk.telnonix.fog.db.exceptions.NoValidHslException;
import sk.telnonix.fog.db.model.BriefFogUserPersistenceModel;
import sk.telnonix.fog.db.model.FogQueuePersistenceModel;
import sk.telnonix.fog.db.model.FogUserPersistenceModel;

public class FogUserDbService {
  private static FogUserDbService instance = null;
  private static final String TAG = "FogUserDbService";

  private Context context;

  private FogUserDbHelper fogUserDbHelper;

  private FogQueueDbHelper fogQueueDbHelper;

  private FogUserDbService() {
  }

  /**
   * Only the Context from the first call is stored and used to build both helpers; later calls
   * return the existing instance and ignore their argument.
   */
  public static FogUserDbService getInstance(Context contextAct) {
    if (instance == null) {
      instance = new FogUserDbService();
      instance.context = contextAct;
      instance.fogUserDbHelper = new FogUserDbHelper(instance.context);
      instance.fogQueueDbHelper = new FogQueueDbHelper(instance.context);
    }
    return instance;
  }

  /**
   * Add new user.
   *
   * @param fogUser - FogUser persistence model
   * @return newly added user row id
   */
  public long addNewUser(FogUserPersistenceModel fogUser) throws NoValidHslException {
    Log.i(TAG, "addNewUser entered: " + fogUser);

    long newId = fogUserDbHelper.addNewUser(fogUser);

    Log.d(TAG, "addNewUser finishing, new id: " + newId);

    return newId;
  }

  /**
   * Update already existing user
   *
   * @param fogUser - FogUser persistence model
   * @return rowsUpdated
   *     - number of the updated rows (1 = updated, 0 not updated)
   */
  public int updateUser(FogUserPersistenceModel fogUser) throws NoValidHslException {
    Log.i(TAG, "updateUser entered: " + fogUser);

    int rowsUpdated = fogUserDbHelper.updateUser(fogUser);

    Log.d(TAG, "updateUser finishing, rowsUpdated: " + rowsUpdated);

    return rowsUpdated;
  }

  public Optional<FogUserPersistenceModel> getById(final long userId)
      throws NoValidHslException {
    Log.d(TAG, "getById entered, id: " + userId);

    return fogUserDbHelper.getById(userId);
  }

  public List<FogUserPersistenceModel> findLikeByUserName(final String like)
      throws NoValidHslException {
    Log.d(TAG, "findLikeByUserName entered, userName: " + like);

    return fogUserDbHelper.findLikeByUserName(like);
  }

  public List<BriefFogUserPersistenceModel> getBriefAllOrderByUserName(final Integer limit) {
    Log.d(TAG, "getBriefAllOrderByUserName entered, limit: " + limit);

    return fogUserDbHelper.getBriefAllOrderByUserName(limit);
  }

  /**
   * The result has one pair for each brief user, in the helper's user-name order and up to limit.
   * A user whose queue name matches no stored queue is kept and paired with a new, empty
   * FogQueuePersistenceModel, so the list is always exactly as long as the brief-user list.
   */
  public List<Pair<FogUserPersistenceModel, FogQueuePersistenceModel>>
      getBriefAllOrderByUserNameEmptyQueue(final Integer limit) {
    Log.d(TAG, "getBriefAllOrderByUserName entered, limit: " + limit);

    List<Pair<FogUserPersistenceModel, FogQueuePersistenceModel>> fogUserQueues = new LinkedList<>();
    fogUserDbHelper.getBriefAllOrderByUserName(limit).forEach(briefUser -> {
      // The brief user is expanded into a full model so that its queue name can be read and the
      // pair can carry the same model type as the other pairing methods.
      FogUserPersistenceModel fogUserPersistenceModel
          = FogUserPersistenceModel.fromBrief(briefUser);

      // One queue lookup is made for each user, so a page of 20 users costs one user query plus 20
      // queue queries.
      Optional<FogQueuePersistenceModel> fogQueuePOpt
          = fogQueueDbHelper.getByQueueName(fogUserPersistenceModel.getFogQueueName());
      if (fogQueuePOpt.isPresent()) {
        fogUserQueues.add(new Pair<>(fogUserPersistenceModel, fogQueuePOpt.get()));
      } else {
        fogUserQueues.add(new Pair<>(fogUserPersistenceModel,
            new FogQueuePersistenceModel()));
      }
    });
    return fogUserQueues;
  }

  public long countAll() {
    return fogUserDbHelper.countAll();
  }

  /**
   * Find like user name, then find if user has a queue. If yes, then Pair[User, Queue]
   * is added into the list, else the user is skipped.
   *
   * @param like - like
   * @return List of Pairs [User, Queue]
   * @throws NoValidHslException - exception if no HSL is specified
   */
  public List<Pair<FogUserPersistenceModel, FogQueuePersistenceModel>>
      findUserQueueLikeByUserName(final String like) throws NoValidHslException {
    Log.d(TAG, "fingUserQueueLikeByUserName entered, userName: " + like);

    List<Pair<FogUserPersistenceModel, FogQueuePersistenceModel>> fogUserMessageThreads = new ArrayList<>();
    List<FogUserPersistenceModel> fogUserPersistenceModels
        = fogUserDbHelper.findLikeByUserName(like);

    Log.d(TAG, "fingUserQueueLikeByUserName found count: " + fogUserPersistenceModels.size());
    // The emptiness check only skips the loop, so an empty match still returns an empty, non-null
    // list.
    if (!fogUserPersistenceModels.isEmpty()) {
      fogUserPersistenceModels.forEach(fogUserPersistenceModel -> {
        Optional<FogQueuePersistenceModel> fogQueuePOpt
            = fogQueueDbHelper.getByQueueName(fogUserPersistenceModel.getFogQueueName());
        // Users with no queue of that exact name are dropped, so three name matches with only one
        // stored queue produce a single pair.
        if (fogQueuePOpt.isPresent()) {
          fogUserMessageThreads.add(new Pair<>(fogUserPersistenceModel, fogQueuePOpt.get()));
        }
      });
    }
    return fogUserMessageThreads;
  }

  /**
   * The stored queue name is used as a LIKE pattern, and every found user stays in the result. The
   * user is paired with the first queue the helper returns, or with an empty
   * FogQueuePersistenceModel when nothing matches, so the output has one pair for each found user.
   */
  public List<Pair<FogUserPersistenceModel, FogQueuePersistenceModel>>
      findLikeUserQueueLikeByUserName(final String userNameLike) throws NoValidHslException {
    Log.d(TAG, "fingUserQueueLikeByUserName entered, userNameLike: " + userNameLike);

    List<Pair<FogUserPersistenceModel, FogQueuePersistenceModel>> fogUserMessageThreads
        = new ArrayList<>();
    List<FogUserPersistenceModel> fogUserPersistenceModels
        = fogUserDbHelper.findLikeByUserName(userNameLike);

    Log.d(TAG, "fingUserQueueLikeByUserName found count: " + fogUserPersistenceModels.size());
    if (!fogUserPersistenceModels.isEmpty()) {
      fogUserPersistenceModels.forEach(fogUserPersistenceModel -> {
        List<FogQueuePersistenceModel> fogQueuePLike
            = fogQueueDbHelper.findLikeQueueName(fogUserPersistenceModel.getFogQueueName());
        // The null check means a null list from the queue helper is handled the same way as no
        // match.
        if (fogQueuePLike != null && fogQueuePLike.size() > 0) {
          fogUserMessageThreads
              .add(new Pair<>(fogUserPersistenceModel, fogQueuePLike.get(0)));
        } else {
          fogUserMessageThreads
              .add(new Pair<>(fogUserPersistenceModel, new FogQueuePersistenceModel()));
        }
      });
    }
    return fogUserMessageThreads;
  }

}
