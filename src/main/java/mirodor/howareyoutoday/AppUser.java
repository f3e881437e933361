/*
 * Typed getters and setters over the Parse user's "partner" and "partnerName" fields; values set
 * here reach the server only when the user is saved, as the tests do with save().
 */
package mirodor.howareyoutoday;

import com.parse.ParseClassName;
import com.parse.ParseUser;

/**
 * The app's user record, with the link to the partner: a pointer to the partner's user and the
 * partner's username, whose "Couple_" channel receives this user's mood pushes.
 */
@ParseClassName("_User")
public class AppUser extends ParseUser {

    public AppUser getPartnerUser() {
        // Null when no partner is linked. The cast holds because App registers AppUser as the user
        // subclass.
        return (AppUser) getParseUser("partner");
    }

    public void setPartnerUser(AppUser partner) {
        put("partner", partner);
    }

    public String getPartnerName() {
        return getString("partnerName");
    }

    public void setPartnerName(String partnerName) {
        put("partnerName", partnerName);
    }
}
