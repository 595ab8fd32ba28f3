package ch.melrivel.payment.sdk;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.net.URISyntaxException;

/**
 * This is the main class to register App to a MELRIVEL payment
 */
public class Melrivel extends Fragment {

    private static final String environmentKey;
    private static final String[] strings;

    static {
        environmentKey = decode("");
        String[] decoded = new String[8];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        decoded[4] = decode("");
        decoded[5] = decode("");
        decoded[6] = decode("");
        decoded[7] = decode("");
        strings = decoded;
    }

    /**
     * Decodes a stored string by XOR-ing each char with a rotating five-value key
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 33;
                    break;
                case 2:
                    key = 24;
                    break;
                case 3:
                    key = 43;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    private String code;
    private Activity activity;
    private ResultHandler resultHandler;
    private boolean payWithCodeMode;

    private String environment;

    private final String payAction  = strings[3];
    private final String registerAction = strings[2];
    private final String urlPart  = strings[4];
    private final String extraKey  = strings[1];
    private final int requestCode = 123_246_345;
    private final int resultOkCode = -1;


    public void payWithCode(String code, ResultHandler resultHandler, Activity activity) {

        this.resultHandler = resultHandler;
        this.code = code;
        this.activity = activity;
        payWithCodeMode = true;

        activity
                .getFragmentManager()
                .beginTransaction()
                .add(this, strings[0])
                .commit();

    }

    public void registerForUOF(String code, ResultHandler resultHandler, Activity activity) {

        this.resultHandler = resultHandler;
        this.code = code;
        this.activity = activity;
        payWithCodeMode = false;

        activity
                .getFragmentManager()
                .beginTransaction()
                .add(this, strings[0])
                .commit();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // a recreated activity gets the retained fragment back, which waits for the running action's result
        if (context == activity) {
            this.validateAndStart();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < 23 && activity == this.activity) {
            // the onAttach(Context context) overload is only called since API Level 23,
            // so older API Levels validate in onAttach(Activity activity) instead
            this.validateAndStart();
        }
    }

    private String getAction() {
        if (payWithCodeMode) {
            return payAction;
        } else {
            return registerAction;
        }
    }

    /**
     * Static method and to create new instance of this class
     *
     * @return new instance of <code>Melrivel</code>
     */
    public static Melrivel create(MelrivelEnvironment environment) {
        Melrivel instance = new Melrivel();
        instance.setRetainInstance(true);

        Bundle arguments = new Bundle();
        arguments.putString(environmentKey, environment.getValue());
        instance.setArguments(arguments);

        return instance;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == this.requestCode) {
            boolean regSuccess = resultCode == resultOkCode;
            if (regSuccess) {
                reportResult(MelrivelPayResult.TW_B_SUCCESS);
            } else {
                reportResult(MelrivelPayResult.TW_B_ERROR);
            }
        }
    }

    /**
     * Validates if code is correct and start activator intent
     */
    private void validateAndStart() {
        readEnvironment(this.getArguments());

        if (!hasResultHandler()) {
            reportResult(MelrivelPayResult.TW_ANDROID_RESULT_HANDLER_IS_NULL);
            return;
        }

        if (!hasValidCode()) {
            reportResult(MelrivelPayResult.TW_T_CODE_FORMAT_INVALID);
            return;
        }

        startForResult();

    }

    /**
     * Starts the MELRIVEL intent or reports that the app is not installed
     */
    private void startForResult() {

        Intent intent = this.buildIntent(code);

        if (intent != null) {

            PackageManager pm = getActivity().getPackageManager();
            ComponentName cn = intent.resolveActivity(pm);

            if (cn != null) {
                startActivityForResult(intent, requestCode);
            } else {
                reportResult(MelrivelPayResult.TW_B_APP_NOT_INSTALLED);
            }

        }
    }

    /**
     * Checks if a result handler is set
     *
     * @return <code>true</code> if has result handler
     */
    private boolean hasResultHandler() {
        return this.resultHandler != null;
    }

    /**
     * Checks if got null string as code
     *
     * @return <code>false</code> if code is null or empty string
     */
    private boolean hasValidCode() {
        return code != null && !code.isEmpty();
    }

    /**
     * Reports back result and removes invoking fragment
     *
     * @param result the result passed to the result handler
     */
    private void reportResult(MelrivelPayResult result) {

        if (hasResultHandler()) {
            resultHandler.onResult(result);
        }

        // remove fragment used by melrivel from the activity it is attached to now
        activity = getActivity();

        activity.getFragmentManager()
                .beginTransaction()
                .remove(this)// remove wrapper container
                .commit();
    }

    /**
     * Build intent that will be used for launching MELRIVEL activity
     *
     * @param code given to MELRIVEL to perform action
     * @return the intent for the current action
     */
    private Intent buildIntent(String code) {
        final String action = getAction();
        Intent intent = new Intent(action);
        intent.putExtra(strings[1], code);

        return intent;
    }

    private void readEnvironment(Bundle arguments) {

        if (arguments != null) {
            environment = arguments.getString(environmentKey, MelrivelEnvironment.PROD.getValue());
        } else {
            environment = MelrivelEnvironment.PROD.getValue();
        }

    }

    private String buildUri(String action) {
        String string =
                strings[7] + action
                        + strings[6] + urlPart + environment + strings[5];
        return string;
    }

    private void launchAppIntent(AppInfo app, ResultHandler handler, Context context) {

        readEnvironment(this.getArguments());
        
        try {
            Intent appIntent = Intent.parseUri(buildUri(app.getName()), Intent.URI_INTENT_SCHEME);
            PackageManager packageManager = context.getPackageManager();
            if (appIntent.resolveActivity(packageManager) != null) {
                context.startActivity(appIntent);
            } else {
                handler.onResult(MelrivelPayResult.TW_B_APP_NOT_INSTALLED);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

    }
}
