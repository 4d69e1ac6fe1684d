/*
 * Holds the app's in-memory session state in one lazily created shared instance with three parts:
 * the login session (session id, login type, logging-in flag), the user (id, mobile, bound flag,
 * uuid) and the site (name, usage text). The static getters go through getInstance, so every
 * caller reaches the same three objects. Each field is volatile, so a write on one thread is seen
 * by later reads on another, though separate fields are not updated together as one unit. The
 * string setters of the user and site parts turn null into "", and setSession does the same for
 * the session id. The site id is not held here; it is read from SiteRecorder's preferences on each
 * call.
 */
package com.selrilix.wifi.core.session;

import com.selrilix.wifi.common.utils.StringUtils;
import com.selrilix.wifi.core.session.storage.SiteRecorder;

/**
 * The one session store of the running app: the login's session, the user and the site. It lives
 * as long as the process; what must outlive it is kept by the storage classes.
 */
public class SessionManager {

    private static SessionManager instance = null;
    private final AppSession appSession = new AppSession();
    private final UserSession userSession = new UserSession();
    private final SiteSession siteSession = new SiteSession();

    /**
     * Synchronized so that two threads racing on first use cannot build two managers with separate
     * session data.
     */
    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public static AppSession getAppSession() {
        return getInstance().appSession;
    }

    public static UserSession getUserSession() {
        return getInstance().userSession;
    }

    public static SiteSession getSiteSession() {
        return getInstance().siteSession;
    }

    public String getSession() {
        return appSession.getSessionId();
    }

    public void setSession(String session) {
        // Null is stored as "", so isLoggedIn reports false for a cleared session instead of
        // meeting null.
        appSession.sessionId = session == null ? "" : session;
    }

    public void setSessionId(String sessionId) {
        setSession(sessionId);
    }

    public void setLoginType(String loginType) {
        // Unlike the session id, the login type is stored as given, null included.
        appSession.loginType = loginType;
    }

    public void setLoggingIn(boolean loggingIn) {
        appSession.loggingIn = loggingIn;
    }

    public boolean isLoggingIn() {
        return appSession.loggingIn;
    }

    /**
     * Logged in means only that a non-empty session id is held; the logging-in flag is not
     * consulted, so both can be true at once.
     */
    public boolean isLoggedIn() {
        return !StringUtils.isEmpty(appSession.sessionId);
    }

    public long getUserId() {
        return userSession.getUserId();
    }

    public static class AppSession {
        private volatile String sessionId = "";
        private volatile String loginType = "";
        private volatile boolean loggingIn = false;

        public String getSessionId() {
            return sessionId;
        }
    }

    public static class UserSession {
        /**
         * Stays 0 until setHardwareId is called; accountJson hands this value to the page as
         * hwuser_id.
         */
        private volatile long userId = 0;
        private volatile String mobile = "";
        private volatile boolean mobileBound = false;
        private volatile String uuid = "";

        public long getUserId() {
            return userId;
        }

        /**
         * The server's hwuser_id, the id of this device's user.
         */
        public void setHardwareId(long userId) {
            this.userId = userId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile == null ? "" : mobile;
        }

        public boolean isMobileBound() {
            return mobileBound;
        }

        public void setMobileBound(boolean mobileBound) {
            this.mobileBound = mobileBound;
        }

        /**
         * The decrypted device uuid, "" until DeviceIdUtils.ensureUuid has run.
         */
        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid == null ? "" : uuid;
        }
    }

    public static class SiteSession {
        private volatile String siteName = "";
        private volatile String usageText = "";

        /**
         * The site that SiteRecorder recorded, "" when there is none.
         */
        public String getSiteId() {
            // A new SiteRecorder reads the preference on each call, so a site recorded after
            // startup is seen at once.
            return new SiteRecorder().getSiteId();
        }

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName == null ? "" : siteName;
        }

        /**
         * The user's bandwidth plan on the site, shown before the utilisation.
         */
        public String getUsageText() {
            return usageText;
        }

        public void setUsageText(String usageText) {
            this.usageText = usageText == null ? "" : usageText;
        }
    }
}
