/*
 * Sets up the Parse backend when the app process starts and tags this installation for push
 * messages. The device's UTC offset is stored on the current installation only if no GMT value
 * exists yet. A subscription to a channel named after the locale's language code is made only
 * while the installation has no channel list. The callback just logs whether the subscription
 * worked.
 */
package com.eltaria.fake.free.anu;

import android.app.Application;
import android.util.Log;

import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.parse.SaveCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppApplication extends Application {

    String locale;
    String[] localeParts;

    public void onCreate() {
    	super.onCreate();
        Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");

        locale = this.getResources().getConfiguration().locale.toString();
        // For a locale such as es_ES, part 0 is es, and that becomes the channel name; a locale
        // with no region still gives a one-element array, so index 0 is always there.
        localeParts = locale.split("_");

        Date date= Calendar.getInstance().getTime();
        // The ZZZ pattern gives the RFC 822 offset, for example +0100 for one hour east of UTC.
        SimpleDateFormat gmtFormat = new SimpleDateFormat("ZZZ");
        if (ParseInstallation.getCurrentInstallation().get("GMT") == null){
            ParseInstallation.getCurrentInstallation().put("GMT", gmtFormat.format(date));
        }

        if (ParseInstallation.getCurrentInstallation().getList("channels") == null) {
            ParsePush.subscribeInBackground(localeParts[0], new SaveCallback() {

                @Override
                public void done(ParseException e) {
                    if(e==null)
                    {
                        Log.e("adv","registrado correctamente");
                    }
                    else{
                        Log.e("adv","fallo al registrar. " + e);
                    }
                }
            });
        }
    }

}
