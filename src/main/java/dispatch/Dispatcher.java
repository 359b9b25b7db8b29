/*
 * Dispatches many single-method callbacks through one class: an int kind picks the behavior, and
 * two captured objects hold the arguments each branch casts to the types it expects. The branches
 * cover several jobs: building filter lists for image size requests, registering listeners and
 * scheduling queries on a runner's engine, decoding named queries from cursor rows, deleting or
 * flagging stored events, chaining task results, and LRU garbage collection. They also acknowledge
 * written mutation batches, commit transactions, and report task outcomes to an event logger. The
 * instance state is only the three final fields; the commit path also fills a static method
 * descriptor on Logger the first time it runs. The kind must match the interface method that is
 * called, because a mismatched pairing makes the casts throw ClassCastException.
 */
package dispatch;

import util.ArrayUtils;

import tasks.TaskCallback;
import tasks.TaskExecutor;
import tasks.TaskExecutors;
import tasks.TaskListener;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Point;
import android.util.SparseArray;

import com.google.android.gms.internal.measurement.i4_2;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import operations.PersistTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import model.FieldValueRecord;
import model.Logger;
import model.MapRecord;
import model.MessageBuilder;
import model.MessageReader;
import model.ObjectBuilder;
import model.Timestamp;

import bundle.QueryHolder;

import filters.BoundedFilter;
import filters.FilterState;
import filters.ItemFilter;
import filters.ResultMapper;
import filters.SizedFilter;
import filters.WriteOperation;

import query.AuthState;
import query.ClientQuery;
import query.ErrorStatus;
import query.ProjectionResult;
import query.QuerySubscriber;
import query.ResourcePath;

import media.BindingHolder;
import media.ImageSize;
import media.MethodDescriptorBuilder;
import media.ProtoWriter;

import taskapi.Completable;
import taskapi.Listener;
import taskapi.ResultTask;
import taskapi.TaskCompletionSource;
import taskapi.TaskSource;

import client.DocumentFilter;
import client.EventListener;
import client.ObserverRegistration;
import client.TargetData;
import client.Transaction;
import client.TransactionRunner;

import sizing.DisposableSource;
import sizing.ObservableSource;
import sizing.SizeUtils;
import sizing.SparseHolder;

import collect.CollectionCodec;
import collect.CollectionFactory;

import local.DocumentSet;
import local.GcContext;
import local.GcResult;
import local.GcTarget;
import local.LocalPersistence;
import local.ReferenceDelegate;
import local.SequenceCollector;
import local.SequenceVisitor;

import documents.DocumentKey;
import documents.MutationResult;
import documents.SnapshotVersion;

import rpc.MethodDescriptor;
import rpc.MethodType;
import rpc.Repository;

import source.ReadRequest;

import remote.Datastore;
import remote.LocalStore;
import remote.ProtoRequest;
import remote.RemoteStore;

import views.ViewItemsFactory;
import forwarding.ForwardTarget;
import forwarding.Forwarder;
import handlers.TaskHandler;
import reporting.ResponseHandler;
import reporting.Reporter;
import logging.EventLogger;
import errors.ExceptionUtils;
import responses.Response;
import app.FirebaseAppInfo;
import app.TimestampValue;
import mainthread.MainThreadAction;
import events.EventStore;
import sqlstore.SqlEventStore;
import payload.PayloadReason;
import steps.CommitStep;
import steps.TransitionStep;
import runnables.RunnableTask;
import db.ProtoMarshaller;
import batches.MutationBatchResult;
import mutation.ExistenceCheck;
import mutation.Mutation;
import mutation.MutationBatch;
import mutation.ResultValue;
import flags.Flags;
import namedquery.NamedQuery;
import namedquery.QueryData;
import namedquery.QueryEntry;
import proto.Direction;
import proto.NamedQueryProto;
import queries.NamedQueries;
import checks.Preconditions;
import tables.Slot;
import tables.TableHolder;
import lifecycle.LifecycleHelper;
import unnamed.Checks;

/**
 * One instance serves as whichever listener or factory its kind selects. Methods without a switch,
 * such as forwardTo, resolveSparseValues and reportFailure, ignore kind and always cast first and
 * second the same way.
 */
public final class Dispatcher implements ViewItemsFactory, ObservableSource, DisposableSource, ItemFilter, Forwarder, Completable, TaskCallback, Listener, TaskListener, TaskSource {
    /**
     * Selects the branch inside each callback method. Each method has its own set of kinds, and
     * any kind it does not list falls into that method's default branch.
     */
    public final int kind;
    /**
     * First captured argument, cast per branch, for example to a FilterState, a LocalPersistence
     * or a TaskHandler.
     */
    public final Object first;
    /**
     * Second captured argument, cast per branch, for example to a String, a key set or a
     * completion source.
     */
    public final Object second;

    /**
     * Stores the three values as given with no checks, so an unknown kind or a wrong argument type
     * only shows up when a callback runs.
     */
    public Dispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public CollectionCodec createViewItems(int requestId, ReadRequest request, int[] sizes) {
        // Kind 14 builds bounded filters that carry a prefetch MIME type. Every other kind
        // computes a pixel budget from the target size and builds sized filters.
        switch (this.kind) {
            case 14: {
                FilterState state = (FilterState) this.first;
                String prefetchMimeType = (String) this.second;

                // Validates the starting capacity of 4 used for the array allocated next.
                Preconditions.checkSize(4, "initialCapacity");

                Object[] views = new Object[4];
                int added = 0;
                // Builds one filter per image entry in the request, so sizes must have at least
                // request.count elements.
                for (int i = 0; i < request.count; i++) {
                    BoundedFilter filter = new BoundedFilter(requestId, request, i, state, sizes[i], prefetchMimeType);
                    // Grows the array only when it is full. For example, the fifth filter finds
                    // added = 4 and newSize = 5 against a length of 4, so the array is copied to
                    // growCapacity(4, 5) slots.
                    int newSize = added + 1;
                    if (views.length < newSize) {
                        views = Arrays.copyOf(views, ArrayUtils.growCapacity(views.length, newSize));
                    }
                    views[added++] = filter;
                }
                // Passes the count of filled slots, so the spare trailing nulls of the array are
                // not part of the collection.
                return CollectionFactory.build(added, views);
            }
            default: {
                FilterState state = (FilterState) this.first;
                // Holds one target size per request id, indexed by requestId below.
                int[] targetSize = (int[]) this.second;

                int size = targetSize[requestId];
                int targetWidth = state.targetWidth;
                int targetHeight = state.targetHeight;

                // A value of Integer.MAX_VALUE means there is no pixel budget. It stays that way
                // when either target dimension is unbounded or no image qualifies.
                int maxPixels = Integer.MAX_VALUE;
                if (targetWidth != Integer.MAX_VALUE && targetHeight != Integer.MAX_VALUE) {
                    for (int i = 0; i < request.count; i++) {
                        ImageSize imageSize = request.images[i];
                        int width = imageSize.width;
                        int height = imageSize.height;
                        // Images with a zero or negative dimension take no part in choosing the
                        // budget.
                        if (width > 0 && height > 0) {
                            int targetSizeW = targetWidth;
                            int targetSizeH = targetHeight;

                            // The target may be rotated to match the image's orientation.
                            if (state.allowRotate) {
                                // Swaps the target sides when the image and the target differ in
                                // orientation. For example, a 400x300 landscape image with a
                                // 100x200 portrait target is fitted against 200x100.
                                boolean orientationsDiffer = (width > height) != (targetSizeW > targetSizeH);
                                if (orientationsDiffer) {
                                    int swap = targetSizeW;
                                    targetSizeW = targetSizeH;
                                    targetSizeH = swap;
                                }
                            }

                            Point scaledBounds;
                            // Compares aspect ratios by cross multiplication to keep integers. For
                            // example, an image of 400x300 against a 200x100 target gives 40000 <
                            // 60000, so y is fixed at 100 and x comes from SizeUtils.scale(40000,
                            // 300).
                            if (width * targetSizeH >= height * targetSizeW) {
                                scaledBounds = new Point(targetSizeW, SizeUtils.scale(height * targetSizeW, width));
                            } else {
                                scaledBounds = new Point(SizeUtils.scale(width * targetSizeH, height), targetSizeH);
                            }

                            int pixels = width * height;
                            // An image qualifies when each side is at least 98% of the fitted
                            // bounds, with the product truncated to int. For bounds of 133x100 the
                            // minimum is 130x98.
                            boolean withinSlack = width >= (int) ((float) scaledBounds.x * 0.98f)
                                    && height >= (int) ((float) scaledBounds.y * 0.98f);
                            // Among the images that qualify, keeps the smallest pixel area as the
                            // budget.
                            if (withinSlack && pixels < maxPixels) {
                                maxPixels = pixels;
                            }
                        }
                    }
                }

                // Same capacity check as in the kind 14 branch, for the array below.
                Preconditions.checkSize(4, "initialCapacity");

                Object[] views = new Object[4];
                int added = 0;
                for (int i = 0; i < request.count; i++) {
                    int pixelCount = request.images[i].pixelCount();
                    // Every image is within budget when there is no budget. Otherwise an unknown
                    // count of -1 fails, and a known count passes only if it is at or below
                    // maxPixels. For example, with a budget of 120000, an image of 130000 pixels
                    // is marked out of budget.
                    boolean withinBudget = maxPixels == Integer.MAX_VALUE || (pixelCount != -1 && pixelCount <= maxPixels);
                    // Each filter receives its per-image size, the request's target size and the
                    // budget flag.
                    SizedFilter filter = new SizedFilter(requestId, request, i, state, sizes[i], size, withinBudget);
                    int newSize = added + 1;
                    if (views.length < newSize) {
                        views = Arrays.copyOf(views, ArrayUtils.growCapacity(views.length, newSize));
                    }
                    views[added++] = filter;
                }
                return CollectionFactory.build(added, views);
            }
        }
    }

    @Override
    public Object apply(Object input) {
        // Kinds 0 and 1 expect a TransactionRunner as input, kind 2 expects a Cursor, and the
        // default expects a MutationResult.
        switch (this.kind) {
            case 0: {
                EventListener listener = (EventListener) this.first;
                Activity activity = (Activity) this.second;
                TransactionRunner runner = (TransactionRunner) input;
                // Makes sure the runner is open before its engine is used.
                runner.ensureOpen();
                // Registers the observer with the engine first; the handle built next is then
                // bound to the activity's lifecycle through LifecycleHelper.
                ObserverRegistration registration = new ObserverRegistration(runner, listener, 0);
                runner.engine.addObserver(registration);

                ResourcePath handle = new ResourcePath(listener, runner);
                // Returns the same handle that was handed to the lifecycle helper, so the caller
                // and the lifecycle share one object.
                LifecycleHelper.addListener(activity, handle);
                return handle;
            }
            case 1: {
                ClientQuery query = (ClientQuery) this.first;
                TaskListener source = (TaskListener) this.second;
                TransactionRunner runner = (TransactionRunner) input;
                runner.ensureOpen();
                TaskExecutor executor = runner.engine.executor;
                // The PersistTask receives the runner, the query and the source. It runs on the
                // engine's executor inside a RunnableTask that also holds the completion source.
                PersistTask persistTask = new PersistTask(runner, query, source, 3);
                TaskCompletionSource completion = new TaskCompletionSource();
                executor.execute(new RunnableTask(persistTask, executor, completion, 16));
                // Returns the task of the fresh completion source given to the RunnableTask,
                // rather than a result computed here.
                return completion.task;
            }
            case 2: {
                NamedQueries queries = (NamedQueries) this.first;
                String queryName = (String) this.second;
                Cursor cursor = (Cursor) input;
                // Calling getClass only forces a NullPointerException when queries is null. The
                // later getClass calls in this class serve the same purpose.
                queries.getClass();
                // A missing row yields null, meaning no named query was found.
                if (cursor == null) {
                    return null;
                }

                try {
                    // Column 2 holds the serialized query, column 1 the nanoseconds and column 0
                    // the epoch seconds of the read time.
                    NamedQueryProto proto = NamedQueryProto.parseFrom(cursor.getBlob(2));
                    QueryHolder holder = queries.holder;
                    holder.getClass();
                    // A FIRST direction maps to limit type 1, and any other direction maps to 2.
                    boolean limitToFirst = proto.direction().equals(Direction.FIRST);
                    LocalStore store = holder.store;
                    String name = proto.name();
                    Timestamp readTime = proto.readTime();
                    store.getClass();
                    TargetData targetData = LocalStore.toTargetData(name, readTime);
                    QueryData queryData = new QueryData(targetData, limitToFirst ? 1 : 2);
                    int nanos = cursor.getInt(1);
                    long epochSecond = cursor.getLong(0);
                    TimestampValue timestampValue = new TimestampValue(nanos, epochSecond);
                    SnapshotVersion snapshotVersion = new SnapshotVersion(timestampValue);
                    return new NamedQuery(queryName, queryData, snapshotVersion);
                } catch (InvalidProtocolBufferException e) {
                    // A corrupt stored blob is logged together with its parse exception.
                    Logger.error("NamedQuery failed to parse: %s", e);
                    throw null;
                }
            }
            default: {
                DocumentFilter filter = (DocumentFilter) this.first;
                Set<DocumentKey> keys = (Set<DocumentKey>) this.second;
                MutationResult result = (MutationResult) input;
                // Boxed to a Boolean. A result passes when the filter accepts it or its key is in
                // the given set, so a key in the set passes even when the filter rejects the
                // document.
                boolean matches = filter.matches(result) || keys.contains(result.key);
                return matches;
            }
        }
    }

    @Override
    public void resolveSparseValues(Object listener, SparseHolder sparseValues) {
        // Ignores kind. It copies the slots whose keys appear in sparseValues into a new
        // SparseArray sized to that count.
        TableHolder holder = (TableHolder) this.first;
        Checks.requireNonNull(listener);

        SparseArray<Slot> slotSparseArray = holder.slots;
        SparseArray<Slot> newTableSlots = new SparseArray<>(sparseValues.values.size());
        for (int i = 0; i < sparseValues.values.size(); i++) {
            int animId = sparseValues.keyAt(i);
            Slot tableSlot = slotSparseArray.get(animId);
            // A key with no slot in the holder makes getClass throw a NullPointerException before
            // anything is appended.
            tableSlot.getClass();
            newTableSlots.append(animId, tableSlot);
        }
        throw null;
    }

    @Override
    public Object runWrites() {
        // Kind 1 deletes events by id; every other kind records a payload failure for each event
        // name.
        switch (this.kind) {
            case 1: {
                EventStore store = (EventStore) this.first;
                Iterable<Long> ids = (Iterable<Long>) this.second;
                SqlEventStore sqlEventStore = store.store;
                sqlEventStore.getClass();
                // An empty id collection returns before any SQL is built or run.
                if (!ids.iterator().hasNext()) {
                    return null;
                }

                // The id list comes from SqlEventStore.idsClause and is appended straight after
                // the IN keyword.
                String deleteSql = "DELETE FROM events WHERE _id in " + SqlEventStore.idsClause(ids);
                sqlEventStore.getDatabase().compileStatement(deleteSql).execute();
                return null;
            }
            default: {
                EventStore store = (EventStore) this.first;
                Map<String, Integer> eventErrors = (Map<String, Integer>) this.second;
                store.getClass();
                // Each entry's integer error code is widened to long and recorded with the
                // INVALID_PAYLOD reason against the entry's key.
                for (Map.Entry<String, Integer> entry : eventErrors.entrySet()) {
                    long errorCode = entry.getValue().intValue();
                    PayloadReason reason = PayloadReason.INVALID_PAYLOD;
                    String id = entry.getKey();
                    SqlEventStore sqlEventStore = store.sink;
                    sqlEventStore.recordFailure(errorCode, reason, id);
                }
                return null;
            }
        }
    }

    @Override
    public void forwardTo(ForwardTarget target) {
        // Forwards the target to both forwarders in order. An exception from the first one stops
        // the second from running.
        Forwarder first = (Forwarder) this.first;
        Forwarder second = (Forwarder) this.second;
        first.forwardTo(target);
        second.forwardTo(target);
    }

    @Override
    public Object processResult(ResultTask task) {
        // Catches every throwable, including checked ones, so the exceptions rethrown below can
        // escape a method that declares none.
        try {
            switch (this.kind) {
                case 17: {
                    QuerySubscriber subscriber = (QuerySubscriber) this.first;
                    TaskCompletionSource completion = (TaskCompletionSource) this.second;
                    subscriber.getClass();
                    // Kind 17 completes the captured source with either a ProjectionResult built
                    // from the result map or the task's exception, and returns null in both cases.
                    if (task.isSuccessful()) {
                        Map valueMap = (Map) task.getResult();
                        completion.setResult(new ProjectionResult(subscriber, valueMap));
                    } else {
                        completion.setException(task.getException());
                    }
                    return null;
                }
                case 22: {
                    RemoteStore remoteStore = (RemoteStore) this.first;
                    HashMap<String, String> aliases = (HashMap<String, String>) this.second;
                    remoteStore.getClass();
                    if (!task.isSuccessful()) {
                        // Only an ErrorStatus whose state is UNAUTHENTICATED shuts down the
                        // datastore's channel and stream. Any other failure is rethrown with both
                        // left running.
                        boolean isUnauthenticated = task.getException() instanceof ErrorStatus
                                && ((ErrorStatus) task.getException()).state == AuthState.UNAUTHENTICATED;
                        if (isUnauthenticated) {
                            Datastore datastore = remoteStore.datastore;
                            datastore.channel.shutdown();
                            datastore.stream.shutdown();
                        }
                        Exception exception = task.getException();
                        throw exception;
                    }

                    // Renames each result field through the alias map. For example, a field "a0"
                    // with the alias "a0" → "count" is stored under "count" in the output.
                    HashMap<String, Object> outputMap = new HashMap<>();
                    MapRecord record = (MapRecord) task.getResult();
                    Map<String, FieldValueRecord> fields = record.result().fields();
                    for (Map.Entry<String, FieldValueRecord> field : fields.entrySet()) {
                        boolean aliasExists = aliases.containsKey(field.getKey());
                        // A field missing from the alias map fails this assertion.
                        Logger.assertTrue("%s not present in aliasMap", aliasExists, field.getKey());
                        String mappedKey = aliases.get(field.getKey());
                        outputMap.put(mappedKey, field.getValue());
                    }
                    return outputMap;
                }
                default: {
                    ProtoRequest req = (ProtoRequest) this.first;
                    MethodDescriptor method = (MethodDescriptor) this.second;
                    req.getClass();
                    // The default kind treats the task's result as a channel, invokes the captured
                    // method with the request payload, and wraps the value in a completed task.
                    Repository channel = (Repository) task.getResult();
                    return Preconditions.completedTask(channel.invokeMethod(method, req.payload));
                }
            }
        } catch (Throwable thrown) {
            // Passes the original throwable on unchanged, without wrapping it.
            throw rethrow(thrown);
        }
    }

    @Override
    public Object get() {
        // Kind 18 runs LRU garbage collection, kind 19 compares query versions, kind 20 looks up a
        // named query, and the default acknowledges a mutation batch.
        switch (this.kind) {
            case 18: {
                LocalPersistence persistence = (LocalPersistence) this.first;
                GcContext context = (GcContext) this.second;
                SparseArray activeTargetIds = persistence.sequenceNumbers;

                // A threshold of -1 disables collection altogether, so the cache size is never
                // read.
                if (context.params.threshold == -1) {
                    i4_2.b(1, "LruGarbageCollector", "Garbage collection skipped; disabled");
                    return new GcResult();
                }

                GcTarget target = context.target;
                long cacheSize = target.cacheSize();
                long threshold = context.params.threshold;
                // Collection runs only when the cache size has reached the threshold.
                if (cacheSize < threshold) {
                    i4_2.b(1, "LruGarbageCollector", "Garbage collection skipped; Cache size " + cacheSize + " is lower than threshold " + threshold);
                    return new GcResult();
                }

                long startTime = System.currentTimeMillis();
                long totalSequenceCount = target.highestSequenceNumber();
                // For example, a percentile of 10 with a highest sequence number of 1000 gives 100
                // sequence numbers to collect. That count is then capped at maxSequences.
                int numberToCollect = (int) (context.params.percentile / 100.0f * totalSequenceCount);
                int maxToCollect = context.params.maxSequences;
                if (numberToCollect > maxToCollect) {
                    i4_2.b(1, "LruGarbageCollector", Checks.concat("Capping sequence numbers to collect down to the maximum of ", maxToCollect, " from ", numberToCollect));
                    numberToCollect = maxToCollect;
                }

                long countedTargetsTimestamp = System.currentTimeMillis();
                // An upper bound of -1 is passed on to the remove calls when there is nothing to
                // collect.
                long upperBound = -1L;
                if (numberToCollect != 0) {
                    SequenceCollector collector = new SequenceCollector(numberToCollect);
                    // Feeds targets first and then documents into the same collector, and takes
                    // the head of its heap as the upper bound.
                    target.forEachTarget(new SequenceVisitor(collector, 0));
                    target.forEachDocument(new SequenceVisitor(collector, 1));
                    upperBound = (Long) collector.heap.peek();
                }

                long calculatedUpperBoundTimestamp = System.currentTimeMillis();
                // Removes targets up to the bound, passing the active target ids, and then removes
                // documents up to the same bound. Each phase is timed separately for the log.
                int targetsRemoved = target.removeTargets(upperBound, activeTargetIds);
                long removedTargetsTimestamp = System.currentTimeMillis();
                int documentsRemoved = target.removeDocuments(upperBound);
                long removedDocumentsTimestamp = System.currentTimeMillis();

                // The timing breakdown is built only when i4_2.c() returns true.
                if (i4_2.c()) {
                    StringBuilder logBuilder = Checks.newStringBuilder("LRU Garbage Collection:\n\tCounted targets in " + (countedTargetsTimestamp - startTime) + "ms\n");
                    StringBuilder appendedLogs = logBuilder.append(String.format(Locale.ROOT, "\tDetermined least recently used %d sequence numbers in %dms\n", numberToCollect, calculatedUpperBoundTimestamp - countedTargetsTimestamp));
                    StringBuilder logWithTargets = appendedLogs.append(String.format(Locale.ROOT, "\tRemoved %d targets in %dms\n", targetsRemoved, removedTargetsTimestamp - calculatedUpperBoundTimestamp));
                    StringBuilder finalLog = logWithTargets.append(String.format(Locale.ROOT, "\tRemoved %d documents in %dms\n", documentsRemoved, removedDocumentsTimestamp - removedTargetsTimestamp));
                    String result = finalLog.append(String.format(Locale.ROOT, "Total Duration: %dms", removedDocumentsTimestamp - startTime)).toString();
                    i4_2.b(1, "LruGarbageCollector", result);
                }

                // The counts go only to the log. The returned GcResult is built without arguments,
                // just as on the skipped paths.
                return new GcResult();
            }
            case 19: {
                LocalPersistence persistence = (LocalPersistence) this.first;
                QueryEntry entry = (QueryEntry) this.second;
                persistence.getClass();
                String name = entry.name;
                QueryEntry cached = persistence.queries.get(name);
                // Returns true only when a cached entry exists and its version is at least as new
                // as the given one. For example, a cached version of 5 against an incoming 3 gives
                // true, and a missing entry gives false.
                boolean isGreaterOrEqual = cached != null && cached.version.compareTo(entry.version) >= 0;
                return isGreaterOrEqual;
            }
            case 20: {
                LocalPersistence persistence = (LocalPersistence) this.first;
                String queryName = (String) this.second;
                return persistence.queries.getNamedQuery(queryName);
            }
            default: {
                LocalPersistence persistence = (LocalPersistence) this.first;
                MutationBatchResult batchResult = (MutationBatchResult) this.second;
                persistence.getClass();

                MutationBatch mutationBatch = batchResult.batch;
                ByteString streamToken = batchResult.streamToken;
                // Acknowledges the batch with its stream token before any document is updated.
                persistence.mutations.acknowledgeBatch(mutationBatch, streamToken);

                HashSet<DocumentKey> keys = mutationBatch.documentKeys();
                for (DocumentKey key : keys) {
                    DocumentSet documents = persistence.documents;
                    MutationResult document = documents.lookup(key);
                    SnapshotVersion ackVersion = batchResult.docVersions.get(key);
                    // Every key written by the batch must have an acknowledged version.
                    Logger.assertTrue("docVersions should contain every doc in the write.", ackVersion != null);
                    // Only documents whose stored version is older than the acknowledged version
                    // receive the remote results.
                    if (document.version.compareTo(ackVersion) < 0) {
                        List<Mutation> mutationsList = mutationBatch.mutations;
                        int mutationsSize = mutationsList.size();
                        List<ResultValue> results = batchResult.results;
                        boolean matchingSizes = results.size() == mutationsSize;
                        // Mutations and results are paired by index, so their lengths must match.
                        Logger.assertTrue("Mismatch between mutations length (%d) and results length (%d)", matchingSizes, mutationsSize, results.size());
                        for (int i = 0; i < mutationsSize; i++) {
                            Mutation mutation = mutationsList.get(i);
                            boolean keysMatch = mutation.key.equals(document.key);
                            // Applies every mutation in the batch that targets this document, each
                            // with the result at the same index.
                            if (keysMatch) {
                                ResultValue mutationResult = results.get(i);
                                mutation.applyToRemote(document, mutationResult);
                            }
                        }

                        // When bit 1 of the document state is set, the commit version is not
                        // applied.
                        boolean isErrorCached = Flags.hasFlag(document.state, 1);
                        if (!isErrorCached) {
                            documents.applyResult(document, batchResult.commitVersion);
                        }
                    }
                }

                // The batch is removed and the removal committed before its overlay entries are
                // dropped by batch id.
                persistence.mutations.removeBatch(mutationBatch);
                persistence.mutations.commit();

                persistence.remoteDocuments.removeBatch(mutationBatch.batchId);

                ReferenceDelegate referenceDelegate = persistence.references;
                HashSet<DocumentKey> newEntries = new HashSet<>();
                // Collects the key of each mutation whose result carries transform results,
                // relying on the same index pairing as above.
                for (int i = 0; i < batchResult.results.size(); i++) {
                    ResultValue resultValue = batchResult.results.get(i);
                    boolean isEmpty = resultValue.transformResults.isEmpty();
                    if (!isEmpty) {
                        Mutation mutation = mutationBatch.mutations.get(i);
                        DocumentKey key = mutation.key;
                        newEntries.add(key);
                    }
                }
                // Adds references for the keys the reference set reports among those transformed
                // keys.
                referenceDelegate.addReferences(referenceDelegate.referenceSet.referencedKeys(newEntries));

                // Returns whatever removeReferences gives for the full set of keys the batch
                // wrote.
                return referenceDelegate.removeReferences(mutationBatch.documentKeys());
            }
        }
    }

    @Override
    public void invoke(Object value) {
        // Kind 3 writes the captured binding and operation to the given ProtoWriter. Every other
        // kind first requires the value to be non-null.
        switch (this.kind) {
            case 3: {
                BindingHolder writerBinding = (BindingHolder) this.first;
                WriteOperation writeOperation = (WriteOperation) this.second;
                ProtoWriter writer = (ProtoWriter) value;
                writer.writeBinding(writerBinding.binder, writeOperation);
                return;
            }
            case 4: {
                Checks.requireNonNull(value);
                throw null;
            }
            case 5: {
                Checks.requireNonNull(value);
                throw null;
            }
            case 6: {
                Checks.requireNonNull(value);
                throw null;
            }
            case 8: {
                Checks.requireNonNull(value);
                throw null;
            }
            case 9: {
                Checks.requireNonNull(value);
                throw null;
            }
            case 10: {
                Checks.requireNonNull(value);
                throw null;
            }
            case 11: {
                Checks.requireNonNull(value);
                throw null;
            }
            case 12: {
                Checks.requireNonNull(value);
                throw null;
            }
            default: {
                Checks.requireNonNull(value);
                throw null;
            }
        }
    }

    @Override
    public void reportFailure(Exception exception) {
        // Ignores kind. It converts the exception to a map, logs it under the "firebase_firestore"
        // event name with its message, and only then calls finish on the reporter.
        Reporter reporter = (Reporter) this.first;
        EventLogger eventLogger = (EventLogger) this.second;
        reporter.getClass();
        HashMap<String, Object> errorExceptionMap = ExceptionUtils.toMap(exception);
        eventLogger.logEvent("firebase_firestore", exception.getMessage(), errorExceptionMap);
        reporter.finish();
    }

    @Override
    public void onComplete(ResultTask task) {
        switch (this.kind) {
            // Kind 0 completes the handler with the result of the captured task, not the one
            // passed in. A failure of the passed-in task fails the handler instead.
            case 0: {
                TaskHandler tckHandler = (TaskHandler) this.first;
                ResultTask tckSource = (ResultTask) this.second;
                tckHandler.getClass();
                if (task.isSuccessful()) {
                    TaskCompletionSource completion = tckHandler.completion;
                    completion.setResult(tckSource.getResult());
                } else {
                    tckHandler.failWith(task);
                }
                return;
            }
            case 1: {
                TaskHandler tckHandler = (TaskHandler) this.first;
                Transaction tckTransaction = (Transaction) this.second;
                tckHandler.getClass();
                // Kind 1 runs when the transaction's update callback has finished. A failed
                // callback fails the handler without any commit.
                if (!task.isSuccessful()) {
                    tckHandler.failWith(task);
                } else {
                    boolean hasCommitted = tckTransaction.committed;
                    // A transaction that was already committed fails this assertion.
                    Logger.assertTrue("A transaction object cannot be used after its update callback has been invoked.", !hasCommitted);
                    ErrorStatus errorStatus = tckTransaction.error;
                    boolean hasError = errorStatus != null;
                    ResultTask commitTask;
                    // An error recorded during the transaction becomes a failed task, and nothing
                    // is sent.
                    if (hasError) {
                        commitTask = Preconditions.failedTask(errorStatus);
                    } else {
                        // Documents that were read but not written get an ExistenceCheck holding
                        // their read version, so the commit also verifies they are unchanged. For
                        // example, reading A and B and writing only A adds a check for B.
                        HashSet<DocumentKey> unwritten = new HashSet<>(tckTransaction.readVersions.keySet());
                        ArrayList<Mutation> mutations = tckTransaction.mutations;
                        for (Mutation mutation : mutations) {
                            unwritten.remove(mutation.key);
                        }
                        for (DocumentKey documentKey : unwritten) {
                            ExistenceCheck check = new ExistenceCheck(documentKey, tckTransaction.versionOf(documentKey));
                            mutations.add(check);
                        }

                        // Marked as committed before the request is sent, so any later use of the
                        // transaction trips the assertion above.
                        tckTransaction.committed = true;
                        RemoteStore store = tckTransaction.remoteStore;
                        store.getClass();
                        ObjectBuilder messageBuilder = MessageBuilder.newBuilder();
                        messageBuilder.setDatabaseId(store.serializer.databaseId);
                        for (Mutation mutation : mutations) {
                            messageBuilder.addWrite(store.serializer.toMutation(mutation));
                        }

                        Datastore datastore = store.datastore;
                        // The shared Commit method descriptor is built once, on first use.
                        MethodDescriptor descriptor = Logger.descriptor;
                        boolean needsInit = descriptor == null;
                        if (needsInit) {
                            synchronized (Logger.class) {
                                // Reads the field again inside the lock, so a thread that waited
                                // on the lock does not build a second descriptor after another
                                // thread has already built one.
                                descriptor = Logger.descriptor;
                                boolean stillNeedsInit = descriptor == null;
                                if (stillNeedsInit) {
                                    MethodDescriptorBuilder descBuilder = MethodDescriptor.newBuilder();
                                    descBuilder.type = MethodType.UNARY;
                                    descBuilder.fullMethodName = MethodDescriptor.create("google.firestore.v1.Firestore", "Commit");
                                    // The Commit call is marked idempotent on the descriptor.
                                    descBuilder.idempotent = true;

                                    MessageBuilder defaultRequest = MessageBuilder.defaultInstance();
                                    ProtoMarshaller requestMarshaller = new ProtoMarshaller(defaultRequest);
                                    descBuilder.requestMarshaller = requestMarshaller;

                                    MessageReader defaultResponse = MessageReader.defaultInstance();
                                    ProtoMarshaller responseMarshaller = new ProtoMarshaller(defaultResponse);
                                    descBuilder.responseMarshaller = responseMarshaller;

                                    MethodDescriptor built = descBuilder.build();
                                    Logger.descriptor = built;
                                    descriptor = built;
                                }
                            }
                        }

                        MessageBuilder requestContents = messageBuilder.build();
                        datastore.getClass();
                        TaskCompletionSource completion = new TaskCompletionSource();
                        // Starts the call on the datastore queue's executor. The CommitStep holds
                        // the completion source that the request's outcome is reported to.
                        datastore.callProvider.newCall(descriptor).start(datastore.queue.executor, new CommitStep(datastore, completion, requestContents, 3));

                        // The raw response is continued on the store's async queue executor and
                        // then mapped on the direct executor.
                        commitTask = completion.task
                                .continueWith(store.asyncQueue.executor, new TransitionStep(store, 29))
                                .map(TaskExecutors.DIRECT, new ResultMapper(15));
                    }

                    // The commit outcome is handled by a kind 0 Dispatcher, so success completes
                    // the handler with the result of the callback task.
                    Dispatcher self = new Dispatcher(0, tckHandler, task);
                    commitTask.addOnCompleteListener(tckHandler.scheduler.executor, self);
                }
                return;
            }
            default: {
                // The default kind builds a result map and posts it to the main thread for the
                // event logger.
                ResponseHandler handler = (ResponseHandler) this.first;
                EventLogger eventLogger = (EventLogger) this.second;
                handler.getClass();
                HashMap<String, Object> results = new HashMap<>();
                // Short-circuiting means getResult is read only when the task has no exception,
                // and a null result is a success. The task's own exception takes precedence over a
                // response error.
                boolean hasFailed = task.getException() != null || (task.getResult() != null && ((Response) task.getResult()).error != null);
                if (hasFailed) {
                    Exception exception;
                    if (task.getException() != null) {
                        exception = task.getException();
                    } else {
                        exception = ((Response) task.getResult()).error;
                    }
                    // Failures record the app name and the exception map. The app info is
                    // initialized first so that appName can be read.
                    FirebaseAppInfo appInfo = handler.app.appInfo;
                    appInfo.ensureInit();
                    results.put("appName", appInfo.appName);
                    HashMap<String, Object> errorMap = ExceptionUtils.toMap(exception);
                    results.put("error", errorMap);
                } else {
                    // A success with a null result leaves the map empty, and that empty map is
                    // still posted.
                    boolean hasData = task.getResult() != null;
                    if (hasData) {
                        Boolean completeFlag = Boolean.TRUE;
                        results.put("complete", completeFlag);
                    }
                }
                // The map is posted rather than delivered directly, so the logger always receives
                // it on the handler's thread.
                handler.mainHandler.post(new MainThreadAction(5, eventLogger, results));
                return;
            }
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and erasure turns the cast into a
        // no-op at runtime. The original throwable is thrown unchanged, and the declared return
        // type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
