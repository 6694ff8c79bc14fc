// Stand-in for the carrier one-key phone login SDK (PhoneNumberAuthHelper): there is no carrier
// gateway here, so the environment is unavailable and every token request fails with code 600008,
// which sends the app to its own phone login.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneNumberAuthHelper {
    public static final int SERVICE_TYPE_LOGIN = 2;
    static final String CODE_UNAVAILABLE = "600008";

    public interface AuthUIControlClickListener {
        void onClick(String code, Context context, String jsonString);
    }

    private static PhoneNumberAuthHelper instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TokenResultListener listener;

    private PhoneNumberAuthHelper() {}

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String secret) {}

    public void setUIClickListener(AuthUIControlClickListener listener) {}

    public void checkEnvAvailable(int serviceType) {
        fail("carrier gateway not available");
    }

    public void getLoginToken(Context context, int timeoutMs) {
        fail("one-key login not available");
    }

    public void quitLoginPage() {}

    /** The carrier of the SIM (CMCC, CUCC, CTCC); none here. */
    public String getCurrentCarrierName() {
        return null;
    }

    /** The page's "other phone" action; the page never shows here, so it is only kept. */
    public void setOtherLoginAction(Runnable action) {
        otherLoginAction = action;
    }

    private Runnable otherLoginAction;

    private void fail(String message) {
        String json;
        try {
            json = new JSONObject().put("code", CODE_UNAVAILABLE).put("msg", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(() -> {
            TokenResultListener current = listener;
            if (current != null) current.onTokenFailed(json);
        });
    }
}
