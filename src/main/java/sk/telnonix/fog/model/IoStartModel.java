package sk.telnonix.fog.model;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.annotation.JsonIgnore;

import sk.telnonix.fog.io.IPutTextListener;

/**
 * What an import or export (IoStart1Activity and the QR and Bluetooth screens) gets from its
 * caller and gives back: travels as JSON in the "IoStartModel" extra. Listeners and views do not
 * travel; of a text view only its id does.
 */
public class IoStartModel {

    /**
     * null lets the user choose import or export; true is export, false import.
     */
    private Boolean export = null;
    private boolean onlyBt = false;
    private boolean onlyQr = false;
    /**
     * the text to export
     */
    private String text;
    /**
     * name of the IimportExportBase.ObjectTypes of the text
     */
    private String objectTypes;
    /**
     * the text gained by an import
     */
    private String gainedText;
    /**
     * id of the text view that gets the gained text
     */
    private int ioTextViewId;
    private boolean saveAsBase64 = false;
    /**
     * Views and listeners belong to the caller's screen. They are left out of the JSON, and a
     * model read back from JSON has them null.
     */
    @JsonIgnore
    private TextView ioTextView;
    @JsonIgnore
    private IPutTextListener putTextListener;
    @JsonIgnore
    private IoStartCallback ioStartCallback;

    /**
     * Jackson needs this no-argument constructor to build the model before it calls the setters.
     */
    public IoStartModel() {
    }

    public Boolean getExport() {
        return export;
    }

    public void setExport(Boolean export) {
        this.export = export;
    }

    /**
     * Jackson takes getOnlyBt as the JSON property "onlyBt".
     */
    public boolean getOnlyBt() {
        return onlyBt;
    }

    public void setOnlyBt(boolean onlyBt) {
        this.onlyBt = onlyBt;
    }

    public boolean getOnlyQr() {
        return onlyQr;
    }

    public void setOnlyQr(boolean onlyQr) {
        this.onlyQr = onlyQr;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getObjectTypes() {
        return objectTypes;
    }

    public void setObjectTypes(String objectTypes) {
        this.objectTypes = objectTypes;
    }

    public String getGainedText() {
        return gainedText;
    }

    public void setGainedText(String gainedText) {
        this.gainedText = gainedText;
    }

    public int getIoTextViewId() {
        return ioTextViewId;
    }

    public void setIoTextViewId(int ioTextViewId) {
        this.ioTextViewId = ioTextViewId;
    }

    /**
     * Keeps the view and its id; only the id travels in the JSON.
     */
    @JsonIgnore
    public void setIoTextView(TextView ioTextView) {
        this.ioTextView = ioTextView;
        if (ioTextView != null) {
            this.ioTextViewId = ioTextView.getId();
        }
    }

    /**
     * Jackson takes isSaveAsBase64 as the JSON property "saveAsBase64".
     */
    public boolean isSaveAsBase64() {
        return saveAsBase64;
    }

    public void setSaveAsBase64(boolean saveAsBase64) {
        this.saveAsBase64 = saveAsBase64;
    }

    @JsonIgnore
    public void setPutTextListener(IPutTextListener putTextListener) {
        this.putTextListener = putTextListener;
    }

    @JsonIgnore
    public IoStartCallback getIoStartCallback() {
        return ioStartCallback;
    }

    @Override
    public String toString() {
        // Only the lengths of the texts are shown, so their content never reaches a log.
        return "IoStartModel{" +
                "export=" + export +
                ", onlyBt=" + onlyBt +
                ", onlyQr=" + onlyQr +
                ", objectTypes='" + objectTypes + '\'' +
                ", ioTextViewId=" + ioTextViewId +
                ", saveAsBase64=" + saveAsBase64 +
                ", text length=" + (text == null ? 0 : text.length()) +
                ", gainedText length=" + (gainedText == null ? 0 : gainedText.length()) +
                '}';
    }

    /**
     * Callback run with the result of the import or export.
     */
    public interface IoStartCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data, View rootView, boolean fromIo);
    }
}
