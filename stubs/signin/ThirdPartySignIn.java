/*
 * Stand-in for the third-party sign-in service (an outside account provider, not rebuilt): it
 * signs the device's user in at once and hands back their account id there, one id per account
 * type on this device.
 */
package signin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class ThirdPartySignIn {
    public static String signIn(Context context, int type) {
        SharedPreferences accounts = context.getSharedPreferences("signin", Context.MODE_PRIVATE);
        String uid = accounts.getString("uid" + type, UUID.randomUUID().toString());
        accounts.edit().putString("uid" + type, uid).apply();
        return uid;
    }
}
