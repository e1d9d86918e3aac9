/*
 * Every test starts from the same state because all of this runs in onCreate before
 * super.onCreate. AppApplication then starts up with permissions granted, ads off and Parse
 * re-initialisable with the redirect interceptor in place.
 */
package com.eltaria.fake.free;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.eltaria.fake.free.anu.AdUtils;
import com.eltaria.fake.free.anu.AppApplication;
import com.parse.Parse;
import com.parse.ParseTestSupport;
import com.parse.http.ParseHttpRequest;
import com.parse.http.ParseNetworkInterceptor;

import java.io.IOException;

/**
 * The Application of every Robolectric run (robolectric.properties): grants the manifest's
 * permissions, resets the app's ad flags and Parse from the previous test (Robolectric keeps
 * static state from one test to the next), points the SDK's hosted address at the
 * server named by the system property parse.serverUrl, then runs AppApplication.onCreate.
 */
public class TestAppApplication extends AppApplication {
    static final String HOSTED = "https://api.parse.com/1/";
    /**
     * The system property, when set, overrides the local default; it is read once when the class
     * loads.
     */
    public static final String SERVER = System.getProperty("parse.serverUrl", "http://127.0.0.1:1337/parse/");

    private static final ParseNetworkInterceptor REDIRECT = new ParseNetworkInterceptor() {
        @Override
        public com.parse.http.ParseHttpResponse intercept(Chain chain) throws IOException {
            ParseHttpRequest request = chain.getRequest();
            // Only URLs under HOSTED are rewritten, keeping the rest of the path: HOSTED +
            // "classes/X" becomes SERVER + "classes/X". All other requests pass through unchanged.
            if (request.getUrl().startsWith(HOSTED)) {
                request = new ParseHttpRequest.Builder(request)
                        .setUrl(SERVER + request.getUrl().substring(HOSTED.length())).build();
            }
            return chain.proceed(request);
        }
    };

    @Override
    public void onCreate() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            // Grants every permission the manifest requests, so the app's permission checks pass
            // under Robolectric.
            shadowOf(this).grantPermissions(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        AdUtils.adsEnabled = false;
        Inicio.showAdNext = true;
        ParseTestSupport.resetIfInitialized();
        // Removing before adding keeps a single copy of the interceptor, because onCreate runs
        // again for each test in the same JVM.
        Parse.removeParseNetworkInterceptor(REDIRECT);
        Parse.addParseNetworkInterceptor(REDIRECT);
        super.onCreate();
    }
}
