/*
 * Checks two Dispatcher kinds against a TransactionRunner: kind 0 registers a listener that leaves
 * the engine when its own activity stops, and kind 1 stores a query only after the runner's
 * executor has run the queued work.
 */
package dispatch;

import static org.junit.Assert.*;

import android.app.Activity;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import client.EventListener;
import client.TransactionRunner;
import query.ClientQuery;
import query.ResourcePath;
import taskapi.ResultTask;
import tasks.TaskExecutors;
import tasks.TaskListener;

@RunWith(RobolectricTestRunner.class)
public class ClientTest {
    @Test
    public void listenerLeavesTheEngineWhenItsActivityStops() {
        TransactionRunner runner = new TransactionRunner(TaskExecutors.DIRECT);
        EventListener listener = new EventListener() {};
        ActivityController<Activity> mine = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        // Kind 0 returns the handle of the new registration, which holds the very listener passed
        // in.
        ResourcePath handle = (ResourcePath) new Dispatcher(0, listener, mine.get()).apply(runner);
        assertSame(listener, handle.listener);
        assertSame(listener, runner.engine.observers.get(0).listener);
        // Stopping an unrelated activity must leave the registration in place.
        other.pause().stop();
        assertEquals(1, runner.engine.observers.size());
        mine.pause().stop();
        assertTrue(runner.engine.observers.isEmpty());
    }

    @Test
    public void queryIsPersistedOnTheEnginesExecutor() {
        ArrayDeque<Runnable> queue = new ArrayDeque<>();
        // queue::add only collects work, so nothing runs until the loop below drains the queue.
        TransactionRunner runner = new TransactionRunner(queue::add);
        ClientQuery query = new ClientQuery();
        List<ResultTask> told = new ArrayList<>();
        ResultTask task = (ResultTask) new Dispatcher(1, query, (TaskListener) told::add).apply(runner);
        assertFalse(task.isSuccessful());
        assertTrue(runner.engine.queries.isEmpty());
        // Running queued work may queue more work, so polling continues until the queue is empty.
        while (!queue.isEmpty()) {
            queue.poll().run();
        }
        assertSame(query, task.getResult());
        assertEquals(List.of(query), runner.engine.queries);
        // The listener given to the dispatcher receives the completed task itself.
        assertSame(query, told.get(0).getResult());
    }
}
