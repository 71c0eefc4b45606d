/*
 * Runs the background requests the home screen makes once signed in and checks what they leave in
 * the session and in the static Constant lists. Requests given a null Answer have no callback, so
 * the test polls with idleUntil until the session value they fill becomes non-empty. tokenParams
 * reads the API token at call time, so a login must come first.
 */
package com.rendalor.requestmanager;

import static org.junit.Assert.assertEquals;

import com.rendalor.JobTest;
import com.rendalor.config.AppConfig;
import com.rendalor.utils.Constant;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The calls the home screen makes once signed in (CustomActivity, Reports), against the stand-in server. */
public class StartUpTest extends JobTest {

    /**
     * The token is read from the session when this is called, so call it after login. Before login
     * it would carry whatever token the session holds.
     */
    public Map<String, String> tokenParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        return params;
    }

    @Test
    public void settingsAreStored() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        // With a null Answer, completion is visible only in the session, hence the idleUntil on
        // the website name.
        AutoSettingsRequest.getInstance(app).serverRequest(null, AppConfig.SETTINGS_URL, params);
        idleUntil(() -> session.getPrefSettingsWebsitename().length() > 0);

        assertEquals("PayHub", session.getPrefSettingsWebsitename());
        assertEquals("8040001234", session.getPrefSettingsSupportcall());
    }

    @Test
    public void operatorsLoadWithTheirDropdownChoices() throws Exception {
        login("9876500001", "retail@123");
        AllOperatorBackGroundRequest.getInstance(app).serverRequest(null, AppConfig.OPERATORS_LIST_URL, tokenParams());
        idleUntil(() -> session.getOP().length() > 0);

        // The assertions read Constant.OP and Constant.ONE, which are filled here by StaticLoadOP
        // from the operator text the request stored.
        session.StaticLoadOP(session.getOP());

        // Indexes 4 of OP and 1 of ONE depend on the order of the server's operator list and its
        // dropdown choices.
        assertEquals("BESCOM", Constant.OP.get(4).getProvidername());
        assertEquals("Sub Division", Constant.OP.get(4).getField1label());
        assertEquals("Bengaluru South", Constant.ONE.get(1).getName());
        assertEquals("60", Constant.ONE.get(1).getId());
    }

    @Test
    public void lastTenShowsTheUsersTransactionsNewestFirst() throws Exception {
        login("9876500001", "retail@123");
        Answer answer = new Answer();
        LastTenListRequest.getInstance(app).serverRequest(answer, AppConfig.LASTTEN_URL, tokenParams());

        // The reply status is "LAST", and Constant.LASTTEN then holds two rows. Index 0 is the
        // newest, TXN1002.
        assertEquals("LAST", answer.await().status);
        assertEquals(2, Constant.LASTTEN.size());
        assertEquals("TXN1002", Constant.LASTTEN.get(0).getTranid());
        assertEquals("FAILED", Constant.LASTTEN.get(0).getStatus());
    }
}
