/*
 * Parses a JSON array of sports, each holding a "tournaments" array, into one flat list of
 * Tournament objects. Positions are numbered across all sports in input order. Each tournament
 * also gets its "nativeid" items as NativeIds entries, each carrying the shared parent id.
 */
package com.ue.projects.framework.ueeventosdeportivos.parser.agenda;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.NativeIds;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.Tournament;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgendaTournamentsParser {

    /**
     * Returns null for null input or malformed JSON, and a partial list is thrown away then. Each
     * sport entry must be an object with a "tournaments" array, or a NullPointerException escapes
     * the catch.
     */
    public static List<Tournament> getTournaments(String jsonData) {
        List<Tournament> tournaments = null;
        if (jsonData != null) {
            try {
                JSONArray jsonSports = new JSONArray(jsonData);

                List<Tournament> parsedTournaments = new ArrayList<>();
                // Pre-incremented, so numbering starts at 0 and continues across sports. Sports
                // with 2 and 3 tournaments give positions 0 to 4, and the second sport starts at
                // 2.
                int position = -1;
                for (int i = 0; i < jsonSports.length(); i++) {
                    JSONObject jsonSport = jsonSports.optJSONObject(i);
                    JSONArray jsonEvents = jsonSport.optJSONArray("tournaments");

                    for (int j = 0; j < jsonEvents.length(); j++) {
                        JSONObject jsonEvent = jsonEvents.optJSONObject(j);
                        Tournament tournament = new Tournament();
                        tournament.setPosition(++position);
                        tournament.setId(jsonEvent.optString("id"));
                        JSONObject nativeId = jsonEvent.optJSONObject("nativeid");

                        if (nativeId != null) {
                            // The single "idparent" value is copied onto every item of this
                            // tournament.
                            String idParent = nativeId.optString("idparent");
                            JSONArray items = nativeId.optJSONArray("items");
                            if (items != null) {
                                List<NativeIds> nativeIds = new ArrayList<>();
                                for (int c = 0; c < items.length(); c++) {
                                    // getJSONObject throws if an item is not an object, which
                                    // makes the whole result null.
                                    JSONObject item = items.getJSONObject(c);
                                    String nameItem = item.optString("name");
                                    String idItem = item.optString("id");
                                    NativeIds nativeIdsAdded = new NativeIds();
                                    nativeIdsAdded.setId(idItem);
                                    nativeIdsAdded.setName(nameItem);
                                    nativeIdsAdded.setIdParent(idParent);
                                    nativeIds.add(nativeIdsAdded);
                                }
                                // Native ids are set only when an "items" array exists; otherwise
                                // they stay at Tournament's default.
                                tournament.setNativeIds(nativeIds);
                            }
                        }

                        parsedTournaments.add(tournament);
                    }

                }

                tournaments = parsedTournaments;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        return tournaments;
    }

}
