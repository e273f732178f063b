/*
 * Runs the ranking reply's JSON array through the adapter a default Moshi instance gives for
 * List<Ranking_List_item>. One test shows that unknown keys are skipped and missing ones take the
 * constructor defaults; the other shows that an explicit null is refused.
 */
package com.telvoto.ThinkingTrain.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;


import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The ranking reply's rows, read through the given Moshi adapter as Ranking_ListFragment reads them. */
@RunWith(RobolectricTestRunner.class)
public class RankingListItemJsonAdapterTest {
    /**
     * A plain Moshi.Builder with no custom adapters registered; the list type is built with Types
     * so that the element class is kept.
     */
    private final JsonAdapter<List<Ranking_List_item>> adapter = new Moshi.Builder().build()
            .adapter(Types.newParameterizedType(List.class, Ranking_List_item.class));

    @Test
    public void readsRowsAndFallsBackToDefaultsForMissingKeys() throws Exception {
        // The first row carries every field plus an unknown "extra" object that must be skipped.
        // The second has only username and sort, so its four other strings are expected as "".
        List<Ranking_List_item> rows = adapter.fromJson("[{\"uid\":\"7\",\"sid\":\"2\",\"num\":\"93\","
                + "\"username\":\"Li\",\"icon\":\"a.png\",\"sort\":1,\"extra\":{\"x\":1}},{\"username\":\"Wang\",\"sort\":2}]");
        assertEquals(2, rows.size());
        assertEquals(new Ranking_List_item("7", "2", "93", "Li", "a.png", 1), rows.get(0));
        assertEquals(new Ranking_List_item("", "", "", "Wang", "", 2), rows.get(1));
    }

    @Test
    public void explicitNullIsRefused() {
        // A missing key falls back to "", but an explicit null for the same key throws
        // JsonDataException instead.
        assertThrows(JsonDataException.class, () -> adapter.fromJson("[{\"uid\":null}]"));
    }
}
