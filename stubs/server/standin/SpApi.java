package standin;

import com.google.gson.JsonArray;

/**
 * Stand-in for the app's server: SP money transfer, /ws/dmrSPaisa, in the shapes the request managers of
 * com.rendalor.spdmr.sprequestdmr parse. getbanks (state spBanks) also serves the Eko and RBL bank pickers.
 */
public class SpApi extends Area {

    public SpApi() {
        super("/ws/dmrSPaisa/");
        on("getbanks", c -> user(c.p("apiToken")) == null ? new JsonArray() : list("spBanks"));
    }
}
