package com.daldavan.qtg.adintercomsys.http.model;

import java.util.HashMap;

/**
 * The parameters of one request, posted as a JSON object.
 */
public class Body extends HashMap<String, String> {
}
