/*
 * Sets up the Parse client once per process, before any screen runs, so that later calls such as
 * ParseUser.getCurrentUser can hand back AppUser objects.
 */
package mirodor.howareyoutoday;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseObject;

/**
 * The program's start: connects Parse to the server named in the settings (strings parse_app_id
 * and parse_server_url) and makes AppUser the class of every user.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Parse expects subclasses to be registered before initialize; otherwise users loaded at
        // start-up could come back as plain ParseUser and the AppUser casts elsewhere would fail.
        ParseObject.registerSubclass(AppUser.class);
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .server(getString(R.string.parse_server_url))
                .build());
    }
}
