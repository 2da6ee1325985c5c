/*
 * Static aliases for string resource ids from the generated R class. Most fields share their
 * resource's name, but the two button-text fields at the end point at strings with other names.
 * The private constructor prevents instances.
 */
package resources;

import com.zennetor.android.R;

/** The app's string resources under the names that the code reads. */
public final class FieldKeys {
    /**
     * These hold ids only. Get the text with context.getString, e.g. getString(FieldKeys.EMAIL),
     * which returns the string for the device's current locale.
     */
    public static final int EMAIL = R.string.EMAIL;
    public static final int FIELD_HIDE_SYMBOL_RES_ID = R.string.FIELD_HIDE_SYMBOL_RES_ID;
    public static final int FIELD_SHOW_SYMBOL_RES_ID = R.string.FIELD_SHOW_SYMBOL_RES_ID;
    public static final int NEXT = R.string.NEXT;
    public static final int PASSWORD = R.string.PASSWORD;
    public static final int REMEMBER_ME = R.string.REMEMBER_ME;
    public static final int cancel = R.string.cancel;
    public static final int codeLabel = R.string.codeLabel;
    public static final int codeSentTo = R.string.codeSentTo;
    public static final int dismiss = R.string.dismiss;
    public static final int emailLabel = R.string.emailLabel;
    public static final int firstNameLabel = R.string.firstNameLabel;
    public static final int genericErrorMessage = R.string.genericErrorMessage;
    public static final int genericErrorTitle = R.string.genericErrorTitle;
    public static final int lastNameLabel = R.string.lastNameLabel;
    public static final int networkErrorMessage = R.string.networkErrorMessage;
    public static final int networkErrorTitle = R.string.networkErrorTitle;
    public static final int noAccount = R.string.noAccount;
    public static final int passwordLabel = R.string.passwordLabel;
    public static final int rememberMeLabel = R.string.rememberMeLabel;
    public static final int resendCode = R.string.resendCode;
    public static final int retry = R.string.retry;
    public static final int signIn = R.string.signIn;
    public static final int signInAction = R.string.signInAction;
    public static final int signInErrorHeader = R.string.signInErrorHeader;
    public static final int signInPrompt = R.string.signInPrompt;
    public static final int signInWithPassword = R.string.signInWithPassword;
    public static final int signUp = R.string.signUp;
    public static final int signUpErrorHeader = R.string.signUpErrorHeader;

    /**
     * Field name and resource name differ here: filledTonalButtonOneText reads R.string.termsOfUse
     * and filledTonalButtonTwoText reads R.string.privacyPolicy. Searching for either resource
     * name will not match these field names.
     */
    public static final int filledTonalButtonOneText = R.string.termsOfUse;
    public static final int filledTonalButtonTwoText = R.string.privacyPolicy;

    private FieldKeys() {
    }
}
