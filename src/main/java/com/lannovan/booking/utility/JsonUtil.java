/*
 * Sorts a JSON array of objects by one integer field. sort copies the array's objects into a list,
 * orders the list with a comparator and returns the result as a new JSONArray.
 * JsonObjectComparator supplies an ascending order on a named field.
 */
package com.lannovan.booking.utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * Sorts the objects of a JSON array with the given comparator.
     * Entries that are not JSON objects are skipped.
     * @param array the json array
     * @param c the org.json.JSONObject comparator
     * @return the sorted json array
     */
    public static JSONArray sort(JSONArray array, Comparator<JSONObject> c) {

        // The input array is only read; the sorted order goes into a new array.
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            try {
                list.add(array.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Collections.sort is stable, so objects with equal keys keep their original relative
        // order.
        Collections.sort(list, c);

        JSONArray sortedArray = new JSONArray();
        for (JSONObject j : list) {
            sortedArray.put(j);
        }
        return sortedArray;

    }

    public static class JsonObjectComparator implements Comparator<JSONObject> {
        private final String fieldName;

        public JsonObjectComparator(String fieldName) {
            this.fieldName = fieldName;
        }

        @Override
        public int compare(JSONObject o1, JSONObject o2) {
            // A missing or non-integer field counts as -1. For example, [{"seq":3},{},{"seq":0}]
            // sorts to [{}, {"seq":0}, {"seq":3}].
            Integer n1 = -1;
            Integer n2 = -1;
            try {
                n1 = o1.getInt(this.fieldName);
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
            }
            try {
                n2 = o2.getInt(this.fieldName);
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
            }
            // 1 when the first is larger gives ascending order.
            if (n1 > n2)
                return 1;
            if (n1 < n2)
                return -1;
            else
                return 0;

        }
    }

}
