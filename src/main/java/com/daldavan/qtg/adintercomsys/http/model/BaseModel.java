package com.daldavan.qtg.adintercomsys.http.model;

import com.daldavan.qtg.adintercomsys.utils.PrefController;

import java.util.HashMap;
import java.util.Map;

/**
 * One request as OKHttpClient posts it: {"head":{"action":..,"uid":..},"body":{..}}. The uid is
 * the one stored at login, "" before it.
 */
public class BaseModel {
    Map<String, String> head = new HashMap<>();
    Body body;

    public BaseModel(Body body, String action) {
        head.put("action", action);
        head.put("uid", PrefController.loadParam("config", "uid"));
        this.body = body;
    }
}
