/*
 * Registers two handlers on the shared EventBus2 singleton, publishes three events, and checks
 * which handlers ran through the strings they recorded.
 */
package cn.com.norronix.zjessc.event;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The area chooser's hand-off, as ZjEsscSDK registers it: "getArea" carries the area, clear() ends it. */
@RunWith(RobolectricTestRunner.class)
public class EventBus2Test {

    @Test
    public void chosenAreaReachesTheHandlerOnceAndClearDropsBothHandlers() {
        final List<String> seen = new ArrayList<>();
        EventBus2.getInstance().register("getArea", String.class, new EventCallback() {
            @Override
            public void onEvent(Object payload) {
                seen.add("area:" + payload);
                // Clearing inside the handler drops both registrations. The second getArea publish
                // and the close publish therefore reach no handler.
                EventBus2.getInstance().clear();
            }
        });
        EventBus2.getInstance().register("close", String.class, new EventCallback() {
            @Override
            public void onEvent(Object payload) {
                seen.add("close");
            }
        });

        EventBus2.getInstance().publish("getArea", "330782");
        EventBus2.getInstance().publish("getArea", "330700");
        EventBus2.getInstance().publish("close", "");

        // A single entry proves that the getArea handler ran once, with the first area only, and
        // that the close handler never ran.
        assertEquals(1, seen.size());
        assertEquals("area:330782", seen.get(0));
    }
}
