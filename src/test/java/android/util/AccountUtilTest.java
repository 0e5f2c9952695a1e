/*
 * Checks AccountUtil against the service's Account object. The queries, tokens, bind and
 * login-page commands all cross the binder after connect(). getActivationStatus reads a system
 * property instead. Service state is set before connect, so each value the app sees came through
 * the binder. Listeners added before connect are expected to be handed to the service once it
 * connects.
 */
package android.util;

import android.os.SystemProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountUtilTest extends ServiceTestBase {

    @Test
    public void accountQueries() {
        service.account.login(1, 1001, "guid-1001", "13800000000");
        service.account.carOwnerId = "guid-owner";
        service.account.dinCode = "DIN-77";
        // On the service, binding copies the current user id, so login must come first; here the
        // bound id becomes guid-1001.
        service.account.notifySystemBindChanged(AccountUtil.JD_APP_NAME, true);
        connect();
        AccountUtil account = AccountUtil.getInstance(app);

        assertTrue(account.getIsLogin());
        assertEquals(1001, account.getLoginAid());
        assertEquals("guid-1001", account.getLoginUserId());
        assertEquals("guid-owner", account.getCarOwnerId());
        assertEquals("13800000000", account.getLoginUserPhone());
        assertEquals("guid-1001", account.getBindAccountId(AccountUtil.JD_APP_NAME));
        // An app name that was never bound has no map entry, so the lookup gives null.
        assertNull(account.getBindAccountId(AccountUtil.AMAP_APP_NAME));
        assertEquals("DIN-77", account.getDinCode());
    }

    @Test
    public void tokensAndTheirUpdate() {
        service.account.tokens.put(AccountUtil.AMAP_APP_NAME, "amap-1");
        service.account.tokens.put(AccountUtil.JD_APP_NAME, "jd-1");
        service.account.jdRefreshToken = "jd-refresh-1";
        connect();
        AccountUtil account = AccountUtil.getInstance(app);

        assertEquals("amap-1", account.getToken(AccountUtil.AMAP_APP_NAME));
        assertEquals("jd-1", account.getJDToken());
        assertEquals("jd-refresh-1", account.getJDRefreshToken());

        // updateToken replaces every stored token with a random UUID, so only inequality with the
        // old value can be checked.
        account.updateToken();
        String renewed = account.getToken(AccountUtil.AMAP_APP_NAME);
        assertNotNull(renewed);
        assertNotEquals("amap-1", renewed);
    }

    @Test
    public void accountCommands() {
        service.account.login(1, 1001, "guid-1001", "13800000000");
        connect();
        AccountUtil account = AccountUtil.getInstance(app);

        // The bind goes to the service, which maps the app name to the logged-in user id;
        // unbinding removes the entry, so the lookup then gives null.
        account.notifySystemBindChanged(AccountUtil.AMAP_APP_NAME, true);
        assertEquals("guid-1001", account.getBindAccountId(AccountUtil.AMAP_APP_NAME));
        account.notifySystemBindChanged(AccountUtil.AMAP_APP_NAME, false);
        assertNull(account.getBindAccountId(AccountUtil.AMAP_APP_NAME));

        account.showLoginPage("com.example.nav.LOGIN_RESULT", "com.example.nav");
        assertEquals("com.example.nav.LOGIN_RESULT", service.account.loginPageAction);
        assertEquals("com.example.nav", service.account.loginPagePackage);
    }

    @Test
    public void activationStatusComesFromThePropertyAndIsMinusOneUnset() {
        // Not connected: the value comes from persist.platformutil.active, and -1 stands for an
        // unset property.
        AccountUtil account = AccountUtil.getInstance(app);
        assertEquals(-1, account.getActivationStatus());
        SystemProperties.set("persist.platformutil.active", "1");
        assertEquals(1, account.getActivationStatus());
    }

    @Test
    public void accountAndEventListenersGetChangesUntilRemovedAndAgainOnceReAdded() {
        List<String> got = new ArrayList<>();
        AccountUtil account = AccountUtil.getInstance(app);
        account.addAccountListener(new AccountUtil.AccountListener() {
            @Override public void delete(int delType, String delUserId) { got.add("delete " + delType + " " + delUserId); }
            @Override public void login(int loginType, String loginUserId) { got.add("login " + loginType + " " + loginUserId); }
            @Override public void bindChanged(String appName, boolean isBinded) { got.add("bind " + appName + " " + isBinded); }
        });
        account.addEventListener(eventId -> got.add("event " + eventId));
        connect();

        service.account.login(2, 1001, "guid-1001", "13800000000");
        account.notifySystemBindChanged(AccountUtil.TAI_APP_NAME, true);
        account.updateToken();
        service.account.delete(3);
        // Each service action calls the account callback and then the event callback, in pairs.
        // updateToken sends only an event. delete passes the user id it held before clearing it.
        assertEquals(List.of("login 2 guid-1001", "event " + AccountUtil.LOGIN_EVENT_ID,
                "bind TAI true", "event " + AccountUtil.BIND_EVENT_ID,
                "event " + AccountUtil.TOKEN_UPDATE_EVENT_ID,
                "delete 3 guid-1001", "event " + AccountUtil.DELETE_EVENT_ID), got);

        // Even given null, removal is expected to stop all delivery to this app's listeners: after
        // one more login the log stays at 7 entries.
        account.removeAccountListener(null);
        account.removeEventListener(null);
        service.account.login(2, 1001, "guid-1001", "13800000000");
        assertEquals(7, got.size());

        account.addAccountListener(new AccountUtil.AccountListener() {
            @Override public void delete(int delType, String delUserId) { }
            @Override public void login(int loginType, String loginUserId) { got.add("login again " + loginUserId); }
            @Override public void bindChanged(String appName, boolean isBinded) { }
        });
        account.addEventListener(eventId -> got.add("event again " + eventId));
        service.account.login(2, 1001, "guid-1001", "13800000000");
        // Only the newly added listeners report, so the earlier ones stay removed.
        assertEquals(List.of("login again guid-1001", "event again " + AccountUtil.LOGIN_EVENT_ID),
                got.subList(7, got.size()));
    }
}
