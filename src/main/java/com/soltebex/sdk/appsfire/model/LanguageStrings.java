/*
 * Holds one language's texts for the download confirmation dialog: the yes label, the no label and
 * the prompt. The constructor sets them and getters read them.
 */
package com.soltebex.sdk.appsfire.model;

public class LanguageStrings {


    /**
     * The arguments come in the order yes, no, prompt, and loadLanguages passes them in that
     * order. A null argument is stored as it is.
     */
    public LanguageStrings(String yesString, String noString, String downloadNow) {
        mYesString = yesString;
        mNoString = noString;
        mDownloadNow = downloadNow;
    }

    /**
     * Localized strings of the download confirmation dialog
     */
    private String mYesString;
    private String mNoString;
    private String mDownloadNow;

    public String getDownloadNow()
    {
        return mDownloadNow;
    }

    public String getNoString() {
        return mNoString;
    }

    public String getYesString() {
        return mYesString;
    }

    @Override
    public String toString() {
        return "MNGAFLangue{" +
                "mYesString='" + mYesString + '\'' +
                ", mNoString='" + mNoString + '\'' +
                ", mDownloadNow='" + mDownloadNow + '\'' +
                '}';
    }
}
