/*
 * Robolectric tests that drive the SDK against a local ApiServer started for each test. setUp
 * resets the SDK's statics, makes the emulated device pass the device probe, starts the server and
 * points RxInit at it; tearDown closes it. Most tests call login first, then queue one reply per
 * request with server.enqueue and read server.received() in order, where index 0 is the login.
 * Answers come back through Result, whose get and awaitError run the main looper for up to ten
 * seconds.
 */
package com.rp.una;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.mdid.iidentifier.ui.Bi;
import com.rp.una.net.KeyModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import app.request.KeyValueStore;
import server.ApiServer;
import support.Result;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class NetworkSdkRemoteTest {
    /**
     * Model the SDK fills from the reply's JSON by field name; nickname comes from the queued
     * login or user.info body.
     */
    public static class Profile {
        public String nickname;
        public String token;
    }

    /**
     * Element type for the list reply, where each object's id lands in this field.
     */
    public static class Item {
        public int id;
    }

    private Context context;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        TestSupport.reset();
        // Without a light sensor and an Android id the env probe takes the device for an emulator,
        // so this comes before any SDK call.
        TestSupport.makeDevice(context);
        server = ApiServer.start();
        // Comes after reset, so the URL is not cleared again before the test body runs.
        RxInit.with(context).setURL(server.url());
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Queues the reply for action account.login, then runs init twice on one builder with channel
     * "store" and login param invite=x1; both callbacks must receive a Profile with the same
     * token, and the first is returned once it arrives.
     */
    private Profile login() {
        server.enqueue("account.login", "{\"nickname\":\"ann\"}");
        Result<Profile> first = new Result<>();
        Result<Profile> second = new Result<>();
        RxInit.with(context).setChannel("store").setLoginParams(Collections.singletonMap("invite", "x1"))
                .init(first, Profile.class).init(second, Profile.class);
        Profile profile = first.get();
        assertEquals(profile.token, ((Profile) second.get()).token);
        return profile;
    }

    @Test
    public void initExchangesKeysLogsInAndHandsTheModelToEveryCallback() {
        Profile profile = login();
        assertEquals("ann", profile.nickname);
        // init also saves the token under "token" in KeyValueStore; the request test then finds
        // that same token sent with each request.
        assertEquals(profile.token, KeyValueStore.getString("token"));
        ApiServer.Received login = server.received().get(0);
        assertEquals("account.login", login.action);
        assertEquals("x1", login.data.get("invite").getAsString());
        // The channel set before init travels in the login data beside the custom login params.
        assertEquals("store", login.data.get("channel").getAsString());
        // Only the login is recorded, which is why later tests find their own first request at
        // index 1.
        assertEquals(1, server.received().size());
    }

    @Test
    public void initFailsWhenTheKeyExchangeGetsNoAnswer() {
        // Closing the server first leaves the key exchange without an answer; the failure text is
        // expected to contain "Exception".
        server.close();
        Result<Profile> result = new Result<>();
        RxInit.with(context).init(result, Profile.class);
        assertTrue(result.awaitError().contains("Exception"));
    }

    @Test
    public void checkStartsTheKeyEventConfigThenAnswersReCheck() {
        login();
        server.enqueue("{\"events\":[1]}");
        Result<String> first = new Result<>();
        // The first check, with setEnable(true), sends a request after login (index 1) with action
        // app.key.behavior.config and source "store", the channel used at login; its answer is the
        // queued events config.
        RxInit.with(context).setEnable(true).check(first);
        assertNotNull(first.get());
        // Only Bi.initKeyEvent sets the config Bi hands out, and it may arrive after check's
        // callback, so the test waits for it separately.
        TestSupport.await(() -> Bi.getKeyEventConfig() != null);
        assertEquals("app.key.behavior.config", server.received().get(1).action);
        assertEquals("store", server.received().get(1).data.get("source").getAsString());

        Result<String> again = new Result<>();
        // A second check answers "re_check " with its trailing space, and no further reply is
        // queued for it.
        RxInit.with(context).check(again);
        assertEquals("re_check ", again.get());
    }

    @Test
    public void envAsksTheServerOnACleanDevice() {
        // Two device-check answers are queued for three env calls, so the third finds none.
        server.useAsProxy()
                .enqueueDeviceCheck("{\"code\":0,\"data\":{\"check\":true}}")
                .enqueueDeviceCheck("{\"code\":0,\"data\":{\"check\":false,\"deviceType\":1,\"cheatType\":3}}");
        String[] codes = new String[3];
        for (int i = 0; i < 3; i++) {
            Result<String> result = new Result<>();
            RxInit.with(context).env("did " + i, result);
            codes[i] = result.get();
        }
        // check true gives "-1"; check false with deviceType 1 and cheatType 3 gives "103"; the
        // third call, with nothing queued, gives "-2".
        assertEquals("-1", codes[0]);
        assertEquals("103", codes[1]);
        assertEquals("-2", codes[2]);
        // The did argument goes out form-encoded and first in the query: "did 0" becomes
        // did=did+0, followed by androidId.
        assertTrue(server.deviceCheckQueries().get(0).startsWith("did=did+0&androidId="));
    }

    @Test
    public void requestReturnsTheDataStringAndSendsActionTokenAndData() {
        String token = login().token;
        server.enqueue("\"ok\"");
        Result<String> result = new Result<>();
        RxRequest.with(context).setAction("cash.video").setKeyModel(KeyModel.create().of("amount", 3)).request(result);
        // The data part comes back as raw JSON text, so the queued JSON string keeps its quotes
        // instead of being unquoted.
        assertEquals("\"ok\"", result.get());
        ApiServer.Received received = server.received().get(1);
        assertEquals("cash.video", received.action);
        assertEquals(token, received.token);
        assertEquals(3, received.data.get("amount").getAsInt());

        server.enqueue("\"ok\"");
        Result<String> next = new Result<>();
        // Without setKeyModel the data goes out as an empty object, and the amount from the
        // previous request does not carry over.
        RxRequest.with(context).setAction("user.info").request(next);
        next.get();
        assertEquals(0, server.received().get(2).data.size());
    }

    @Test
    public void requestParsesTheModel() {
        login();
        server.enqueue("{\"nickname\":\"bob\"}");
        Result<Profile> result = new Result<>();
        // Result implements all three callback types, so the cast picks the model overload of
        // request.
        RxRequest.with(context).setAction("user.info").setKeyModel(KeyModel.create()).request((RxModelCallback<Profile>) result, Profile.class);
        assertEquals("bob", ((Profile) result.get()).nickname);
    }

    @Test
    public void requestParsesTheList() {
        login();
        server.enqueue("[{\"id\":4},{\"id\":5}]");
        Result<List<Item>> result = new Result<>();
        // The cast picks the list overload and Item.class gives the element type, so the two
        // queued objects become Items with ids 4 and 5.
        RxRequest.with(context).setAction("video.list").setKeyModel(KeyModel.create()).request((RxListCallback<List<Item>>) result, Item.class);
        List<Item> items = result.get();
        assertEquals(5, items.get(1).id);
    }

    @Test
    public void dataThatDoesNotDecryptReachesFailed() {
        login();
        // The reply's data is replaced by text that is not a valid ciphertext, which must reach
        // failed rather than success.
        server.enqueueTampered("tampered");
        Result<String> result = new Result<>();
        RxRequest.with(context).setAction("cash.video").setKeyModel(KeyModel.create()).request(result);
        assertTrue(result.awaitError().contains("can't be decrypted"));
    }

    @Test
    public void errorsReachFailed() {
        login();
        Result<String> empty = new Result<>();
        // Nothing is queued, so the server's "no data queued" error must reach failed.
        RxRequest.with(context).setAction("cash.video").setKeyModel(KeyModel.create()).request(empty);
        assertTrue(empty.awaitError().contains("no data queued"));

        // A JSON array cannot fill the Profile model, so failed is expected here as well.
        server.enqueue("[1,2]");
        Result<Profile> unparsable = new Result<>();
        RxRequest.with(context).setAction("user.info").setKeyModel(KeyModel.create()).request((RxModelCallback<Profile>) unparsable, Profile.class);
        assertNotNull(unparsable.awaitError());
    }
}
