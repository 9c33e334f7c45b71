/*
 * Robolectric tests for the project tab's building list and for MapModeActivity, the room map. The
 * list opens the map in look mode, and a deal form opens it in check mode. The tests assert the
 * toast shown, the extras passed in or the result the map returns.
 */
package com.base.appapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.base.appapplication.group.MapModeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProjectTest extends AppTest {

    @Test
    public void theProjectTabShowsTheBuildingsAndTheirSaleStatus() {
        signedIn(AGENT);
        phone.tap("项目");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("楼盘销控"));
        // Each building shows its sale status in brackets, and buildings of the other project must
        // not appear.
        assertTrue(screen.contains("userdata: 翠湖花园1号楼(在售)"));
        assertTrue(screen.contains("userdata: 翠湖花园2号楼(未开售)"));
        assertTrue(screen.contains("userdata: 翠湖花园3号楼(售罄)"));
        assertFalse(screen.contains("锦绣江南"));
    }

    @Test
    public void aBuildingOnSaleOpensItsRoomsToLookAtAndOneNotOnSaleDoesNot() {
        signedIn(AGENT);
        phone.tap("项目");
        phone.tap("翠湖花园2号楼(未开售)");
        // A building not yet on sale only shows a toast and leaves the user on the main screen.
        assertEquals("该楼号还未开售", phone.toast());
        assertTrue(phone.top() instanceof MainActivity);

        phone.tap("翠湖花园1号楼(在售)");
        Activity map = phone.top();
        assertTrue(map instanceof MapModeActivity);
        assertEquals("11", map.getIntent().getStringExtra("loudong"));
        assertEquals("look", map.getIntent().getStringExtra("type"));
        assertTrue(phone.screen(), phone.screen().contains("2单元"));
        assertTrue(phone.screen().contains("120.3㎡ 保留"));
        // In look mode, tapping a room neither closes the map nor opens another screen.
        phone.tap("301");
        assertSame(map, phone.top());
        assertFalse(map.isFinishing());
    }

    @Test
    public void aDealFormPicksAFreeRoomAndATakenOneIsRefused() {
        signedIn(AGENT);
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), MapModeActivity.class);
        pick.putExtra("loudong", "11");
        pick.putExtra("index", "1");
        pick.putExtra("title", "1号楼");
        pick.putExtra("type", "check");
        pick.putExtra("custom_id", "c1");
        // These extras match what a deal form sends when it opens the map to pick a room.
        Activity map = phone.open(pick);
        assertTrue(phone.screen(), phone.screen().contains("翠湖花园1号楼"));
        assertTrue(phone.screen().contains("120.3㎡ 已售"));

        phone.tap("102");
        // A sold room and a reserved room are each refused with their own toast, and the map stays
        // open.
        assertEquals("该房间已售,请选择其他房间", phone.toast());
        phone.tap("202");
        assertEquals("该房间保留,请选择其他房间", phone.toast());
        assertSame(map, phone.top());

        // A free room finishes the map with result code 1066. It returns the room's details as a
        // JSON string in data and a readable label in agent.
        phone.tap("301");
        assertTrue(map.isFinishing());
        assertEquals(1066, shadowOf(map).getResultCode());
        Intent back = shadowOf(map).getResultIntent();
        assertEquals("{\"a\":\"1\",\"area\":\"89.5\",\"b\":\"0\",\"c\":\"2\",\"d\":\"301\"}", back.getStringExtra("data"));
        assertEquals("1号楼1单元3楼301号房 89.5㎡", back.getStringExtra("agent"));
    }
}
