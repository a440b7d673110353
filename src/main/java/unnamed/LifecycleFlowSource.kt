/*
 * Runs one of twenty-one suspend lambda bodies, chosen by caseIndex, as a hand-driven state
 * machine in which label records where to resume after a suspension. invoke builds a fresh
 * instance through create, which copies the captured values and, for some cases, stores the invoke
 * argument in capturedC or capturedD, then starts invokeSuspend with Unit. Each body reads its
 * inputs from capturedC, capturedD and capturedE and parks the locals it still needs in capturedC
 * or capturedD before a suspending call. On resume it checks the incoming result with
 * throwOnFailure before going on. The bodies cover list loading, flow sharing and channel
 * production, DataStore reads and updates, credential saving, Room trigger syncing and
 * transactions, network and file watchers, work execution and activity start-up checks.
 */
package unnamed

import android.content.Intent
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Telephony
import android.view.InputEvent
import androidx.credentials.exceptions.CreateCredentialException
import com.firebase.ui.auth.FirebaseUiException
import com.firebase.ui.auth.ui.credentials.CredentialSaveActivity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.zalneren.callsautoresponder.screen.CheckInstalledMessangersActivity
import com.zalneren.callsautoresponder.screen.MainActivity
import com.zalneren.callsautoresponder.service.NotificationReceiver
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.channels.ClosedSendChannelException

/**
 * Suspend lambda whose body is selected by [caseIndex]; [label] is the resume point of the state machine.
 */
class LifecycleFlowSource(
    var capturedC: Any?,
    var capturedD: Any?,
    val capturedE: Any?,
    completion: Continuation?,
    val caseIndex: Int,
) : SuspendLambda(2, completion), Function2 {

    /**
     * Resume point: 0 on the first run, then set to the next step just before each suspending
     * call. Any value a case does not expect ends in Failures.illegalState with the
     * resume-before-invoke message.
     */
    var label: Int = 0

    /**
     * Leaves capturedC null. Cases built this way may get it later from create, which assigns the
     * invoke argument to capturedC for several cases.
     */
    constructor(capturedD: Any?, capturedE: Any?, completion: Continuation?, caseIndex: Int) :
        this(null, capturedD, capturedE, completion, caseIndex)

    /**
     * Leaves capturedC and capturedD null. create builds cases 3, 12 and 18 this way and then
     * stores the invoke argument in capturedD.
     */
    constructor(capturedE: Any?, completion: Continuation?, caseIndex: Int) :
        this(null, null, capturedE, completion, caseIndex)

    /**
     * Body of case 18. It returns at once when the connection is already inside a transaction.
     * Otherwise it holds syncLock for the whole run, computes per-table ADD/REMOVE/NO_OP changes
     * under states.lock and, only when some table changed, applies them in an IMMEDIATE
     * transaction. Every exit after syncLock.lock() clears states.syncing and releases syncLock,
     * including the failure paths.
     */
    private fun syncTriggers(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val syncLock: ReentrantLock
        val states: ObservedTableStates
        // Label 2 is the resume after withTransaction. states and syncLock come back from
        // capturedD and capturedC, where they were parked before suspending.
        if (label == 2) {
            syncLock = capturedC as ReentrantLock
            states = capturedD as ObservedTableStates
            try {
                // A failed transaction arrives here as a failure result. The catch still clears
                // syncing and unlocks before rethrowing, so the lock is not left held on this
                // path.
                CoroutineSupport.throwOnFailure(result)
            } catch (e: Throwable) {
                try {
                    states.syncing = false
                } finally {
                    syncLock.unlock()
                }
                throw e
            }
        } else {
            val connection: Transactor
            val inTransaction: Any?
            when (label) {
                0 -> {
                    CoroutineSupport.throwOnFailure(result)
                    connection = capturedD as Transactor
                    // Keeps the Transactor in capturedD so label 1 can read it back after
                    // inTransaction suspends.
                    capturedD = connection
                    label = 1
                    inTransaction = connection.inTransaction(this)
                    if (inTransaction === suspended) return suspended
                }
                1 -> {
                    connection = capturedD as Transactor
                    CoroutineSupport.throwOnFailure(result)
                    inTransaction = result
                }
                else -> {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            // When the caller is already inside a transaction, no trigger sync happens and neither
            // lock is touched.
            if (inTransaction as Boolean) {
                return Unit
            }
            val tracker = capturedE as TriggerBasedInvalidationTracker
            states = tracker.observedTableStates
            syncLock = states.syncLock
            // syncLock is taken before states.lock and kept after states.lock is released, so it
            // spans both the diff and the transaction that applies it.
            syncLock.lock()
            var ops: Array<ObserveOp?>? = null
            try {
                states.syncing = true
                val lock = states.lock
                lock.lock()
                try {
                    // needsSync is cleared under states.lock before the diff. A change recorded
                    // after this point sets it again, and a later sync picks it up.
                    if (states.needsSync) {
                        states.needsSync = false
                        val length = states.tableObserversCount.size
                        val changes = arrayOfNulls<ObserveOp>(length)
                        var changed = false
                        // Worked example: counts [2, 0, 1] against observed state [false, true,
                        // true] give [ADD, REMOVE, NO_OP] and update the state to [true, false,
                        // true]. Counts [0] against [false] give only NO_OP, so ops stays null.
                        for (index in 0 until length) {
                            val observed = states.tableObserversCount[index] > 0L
                            val observedState = states.tableObservedState
                            val op: ObserveOp
                            if (observed != observedState[index]) {
                                observedState[index] = observed
                                op = if (observed) ObserveOp.ADD else ObserveOp.REMOVE
                                changed = true
                            } else {
                                op = ObserveOp.NO_OP
                            }
                            changes[index] = op
                        }
                        // An array holding only NO_OP entries is dropped, so no transaction is
                        // opened.
                        ops = if (changed) changes else null
                    } else {
                        ops = null
                    }
                } finally {
                    lock.unlock()
                }
            } catch (e: Throwable) {
                syncLock.unlock()
                throw e
            }
            val synced: Any?
            try {
                // With nothing to apply, synced is null rather than the suspension marker, so
                // control falls through to the common unlock.
                if (ops == null || ops.isEmpty()) {
                    synced = null
                } else {
                    val type = SQLiteTransactionType.IMMEDIATE
                    val block = SyncTriggersBlock(ops, tracker, connection, null)
                    // states and syncLock are parked in capturedD and capturedC because locals do
                    // not survive the suspension at label 2.
                    capturedD = states
                    capturedC = syncLock
                    label = 2
                    synced = connection.withTransaction(type, block, this)
                }
            } catch (e: Throwable) {
                try {
                    states.syncing = false
                } finally {
                    syncLock.unlock()
                }
                throw e
            }
            if (synced === suspended) {
                return suspended
            }
        }
        // Common exit for both the direct path and the label 2 resume. syncing goes back to false,
        // and syncLock is released even if that assignment throws.
        try {
            states.syncing = false
        } finally {
            syncLock.unlock()
        }
        return Unit
    }

    /**
     * Body of case 19. It collects the flow that the WorkConstraintsTracker in capturedC produces
     * for the WorkSpec in capturedD into a ConstraintsCollector that receives the listener from
     * capturedE. It returns Unit only when that collection ends; label 1 is the resume after
     * collect.
     */
    private fun trackConstraints(result: Any?): Any? {
        val workSpec = capturedD as WorkSpec
        if (label != 0) {
            if (label != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            CoroutineSupport.throwOnFailure(result)
        } else {
            CoroutineSupport.throwOnFailure(result)
            val flow = (capturedC as WorkConstraintsTracker).track(workSpec)
            val collector = ConstraintsCollector(3, capturedE as OnConstraintsStateChangedListener, workSpec)
            label = 1
            val collected = flow.collect(collector, this)
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
            if (collected === suspended) {
                return suspended
            }
        }
        return Unit
    }

    /**
     * Makes a new instance per invocation, so every run starts at label 0 with its own slots.
     * Cases 1, 4, 5, 6, 9, 13, 15 and 16 put the invoke argument into capturedC, and cases 3, 12
     * and 18 put it into capturedD. Cases 0 and 14 start with capturedC null because they use that
     * slot only to park a local.
     */
    override fun create(value: Any?, completion: Continuation): Continuation =
        when (caseIndex) {
            0 -> LifecycleFlowSource(capturedD, capturedE, completion, 0)
            1 -> LifecycleFlowSource(capturedD, capturedE, completion, 1).also { it.capturedC = value }
            2 -> LifecycleFlowSource(capturedC, capturedD, capturedE, completion, 2)
            3 -> LifecycleFlowSource(capturedE, completion, 3).also { it.capturedD = value }
            4 -> LifecycleFlowSource(capturedD, capturedE, completion, 4).also { it.capturedC = value }
            5 -> LifecycleFlowSource(capturedD, capturedE, completion, 5).also { it.capturedC = value }
            6 -> LifecycleFlowSource(capturedD, capturedE, completion, 6).also { it.capturedC = value }
            7 -> LifecycleFlowSource(capturedC, capturedD, capturedE, completion, 7)
            8 -> LifecycleFlowSource(capturedC, capturedD, capturedE, completion, 8)
            9 -> LifecycleFlowSource(capturedD, capturedE, completion, 9).also { it.capturedC = value }
            10 -> LifecycleFlowSource(capturedC, capturedD, capturedE, completion, 10)
            11 -> LifecycleFlowSource(capturedC, capturedD, capturedE, completion, 11)
            12 -> LifecycleFlowSource(capturedE, completion, 12).also { it.capturedD = value }
            13 -> LifecycleFlowSource(capturedD, capturedE, completion, 13).also { it.capturedC = value }
            14 -> LifecycleFlowSource(capturedD, capturedE, completion, 14)
            15 -> LifecycleFlowSource(capturedD, capturedE, completion, 15).also { it.capturedC = value }
            16 -> LifecycleFlowSource(capturedD, capturedE, completion, 16).also { it.capturedC = value }
            17 -> LifecycleFlowSource(capturedC, capturedD, capturedE, completion, 17)
            18 -> LifecycleFlowSource(capturedE, completion, 18).also { it.capturedD = value }
            19 -> LifecycleFlowSource(capturedC, capturedD, capturedE, completion, 19)
            else -> LifecycleFlowSource(capturedC, capturedD, capturedE, completion, 20)
        }

    /**
     * p1 becomes the invoke argument for create and p2 the completion. The first step runs with
     * Unit in place of a resumed value.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation) as LifecycleFlowSource).invokeSuspend(Unit)

    /**
     * Dispatches on caseIndex. Each branch is an independent state machine that shares only label
     * and the captured slots of this instance.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (caseIndex) {
            // Case 0 loads the block-list items for the position in capturedD and feeds them into
            // the view model one by one. A null position, or a null list from the repository, logs
            // the size as null and ends without touching the view model.
            0 -> {
                val viewModel = capturedE as BlockListViewModel
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val iterator: Iterator<*>
                // Label 2 resumes the item loop after the delay. The iterator was parked in
                // capturedC, so the loop continues with the next item rather than restarting.
                if (label == 2) {
                    iterator = capturedC as Iterator<*>
                    CoroutineSupport.throwOnFailure(result)
                } else {
                    val list: List<*>?
                    when (label) {
                        0 -> {
                            CoroutineSupport.throwOnFailure(result)
                            val position = capturedD as Int?
                            if (position == null) {
                                list = null
                            } else {
                                val repository = viewModel.repository
                                label = 1
                                val loaded = repository.getItems(position, this)
                                if (loaded === suspended) {
                                    return suspended
                                }
                                list = loaded as List<*>?
                            }
                        }
                        1 -> {
                            CoroutineSupport.throwOnFailure(result)
                            list = result as List<*>?
                        }
                        else -> {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    val size = list?.size
                    AppLog.d("BlockListViewModel", "initialization blockListDataArr size " + size)
                    if (list == null) {
                        return Unit
                    }
                    iterator = list.iterator()
                }
                while (iterator.hasNext()) {
                    val item = iterator.next() as BlockListItem
                    val key = item.key
                    // Only items with a non-null, non-empty key are indexed through mapKey; every
                    // item is still appended to items.
                    if (key != null && key.length != 0) {
                        viewModel.mapKey(item.key, item)
                    }
                    viewModel.items.add(item)
                    val id: Number? = item.id
                    // Items without an id are added without an event or a delay. Each item with an
                    // id posts an ADD_ITEM event and then waits, so five such items take at least
                    // 750 ms in total.
                    if (id != null) {
                        viewModel.itemEvents.postValue(BlockListItemEvent(item, id.toInt(), ListChange.ADD_ITEM))
                        // The iterator is stored before suspending because the loop variable would
                        // otherwise be lost across the resume at label 2.
                        capturedC = iterator
                        label = 2
                        // Spaces out the item events
                        if (CoroutineOps.delay(150L, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return Unit
            }
            // Case 1 collects a ChannelFlow. It starts a producer coroutine in the scope from
            // capturedC combined with the flow's context, then emits everything the producer sends
            // into the collector from capturedD.
            1 -> {
                val scope = capturedC as CoroutineScope?
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineSupport.throwOnFailure(result)
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    val collector = capturedD as FlowCollector
                    val flow = capturedE as ChannelFlow
                    val context = flow.context
                    val capacity = flow.capacity
                    // A capacity of -3 is replaced by -2 for the channel. Every other capacity,
                    // for example 64, passes through unchanged along with the flow's overflow
                    // policy.
                    val channelCapacity = if (capacity == -3) -2 else capacity
                    val overflow = flow.onBufferOverflow
                    val start = CoroutineStart.ATOMIC
                    val block = SuspendBlock(flow, null, 4)
                    val channel = CoroutineFactories.createChannel(channelCapacity, 4, overflow)
                    val newContext = ContextSupport.newCoroutineContext(scope, context)
                    val producer = ProducerCoroutine(newContext, channel)
                    // ATOMIC start means the producer block begins running even if the new context
                    // is cancelled before it is dispatched.
                    producer.start(start, producer, block)
                    // The scope is no longer needed once the producer exists, so the slot is
                    // cleared before the long suspension.
                    capturedC = null
                    label = 1
                    val emitted = CoroutineSupport.emitAllImpl(collector, producer, true, this)
                    if (emitted === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Case 2 saves a credential through the handler's credential manager. It reports the
            // outcome to the handler as one Resource: success, a null-response failure, a
            // credential-exception failure or a generic failure.
            2 -> {
                val handler = capturedC as CredentialSaveHandler
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when (label) {
                    // A failure arriving at label 0 is rethrown here, outside the try, so it is
                    // not turned into a Resource. At label 1 the check runs inside the try
                    // instead.
                    0 -> CoroutineSupport.throwOnFailure(result)
                    1 -> {}
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                try {
                    val response: Any?
                    if (label == 0) {
                        val credentialManager = handler.credentialManager
                        val activity = capturedD as CredentialSaveActivity
                        val request = capturedE as CreateCredentialRequest
                        label = 1
                        response = credentialManager.createCredential(activity, request, this)
                        if (response === suspended) {
                            return suspended
                        }
                    } else {
                        CoroutineSupport.throwOnFailure(result)
                        response = result
                    }
                    // A non-null response only selects the success branch. The value reported is
                    // handler.response, not the response object returned here.
                    if (response != null) {
                        handler.setResult(Resource.forSuccess(handler.response))
                    } else {
                        handler.setResult(
                            Resource.forFailure(
                                FirebaseUiException(0, "Received null response from Credential Manager.")
                            )
                        )
                    }
                } catch (e: CreateCredentialException) {
                    // CreateCredentialException is caught before Exception, so credential-manager
                    // errors get their own message and every other Exception falls to the generic
                    // one. Throwables that are not Exceptions still propagate.
                    handler.setResult(
                        Resource.forFailure(FirebaseUiException(0, "Error saving credential with Credential Manager.", e))
                    )
                } catch (e: Exception) {
                    handler.setResult(Resource.forFailure(FirebaseUiException(0, "Unexpected error saving credential.", e)))
                }
                return Unit
            }
            // Case 3 produces the data stream for the collector in capturedD. It first reads the
            // current state on the store scope's context and emits the value of a Data state. It
            // then collects a flow derived from the in-memory cache's state flow into the same
            // collector.
            3 -> {
                val dataStore = capturedE as DataStoreImpl
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val collector: FlowCollector
                val state: State
                // Label 2 resumes after the first emit, with the emitted Data state and the
                // collector restored from the captured slots.
                if (label == 2) {
                    state = capturedC as Data
                    collector = capturedD as FlowCollector
                    CoroutineSupport.throwOnFailure(result)
                } else {
                    val current: Any?
                    when (label) {
                        0 -> {
                            CoroutineSupport.throwOnFailure(result)
                            collector = capturedD as FlowCollector
                            capturedD = collector
                            label = 1
                            // The read runs with the store scope's coroutine context, not the
                            // collector's.
                            current = CoroutineBuilders.withContext(
                                dataStore.scope.coroutineContext,
                                DataStoreBlock(dataStore, null, 2),
                                this
                            )
                            if (current === suspended) {
                                return suspended
                            }
                        }
                        1 -> {
                            collector = capturedD as FlowCollector
                            CoroutineSupport.throwOnFailure(result)
                            current = result
                        }
                        // Label 3 is the resume after the long collection and simply finishes.
                        3 -> {
                            CoroutineSupport.throwOnFailure(result)
                            return Unit
                        }
                        else -> {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    state = current as State
                    // A Data state is emitted and then followed by the continuous flow.
                    // UnInitialized fails, ReadException rethrows the stored read error, and Final
                    // ends the stream without emitting.
                    if (state is Data) {
                        val value = state.value
                        capturedD = collector
                        capturedC = state
                        label = 2
                        if (collector.emit(value, this) === suspended) {
                            return suspended
                        }
                    } else {
                        if (state is UnInitialized) {
                            Failures.illegalState(
                                "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                            )
                            return null
                        }
                        if (state is ReadException) {
                            throw state.readException
                        }
                        if (state is Final) {
                            return Unit
                        }
                    }
                }
                // The continuous flow is built from the cache's state flow through several
                // wrappers. StateLambda is handed the state just emitted or checked, which is the
                // only value of this run that enters the chain.
                val stateFlow = dataStore.inMemoryCache.stateFlow as StateFlowImpl
                val onStart = DataStoreBlock(dataStore, null, 0)
                val started = FlowTransform(1, onStart, stateFlow)
                val predicate = FlowPredicate(2, null, 0)
                val untilFinal = FlowTransform(4, started, predicate)
                val stateFilter = StateLambda(state, null, 1)
                val filtered = FlowOperator(untilFinal, stateFilter, 0)
                val wrapped = FlowWrapper(filtered, 1)
                val mapping = DataStoreFlowLambda(dataStore, null)
                val dataFlow = FlowTransform(0, wrapped, mapping)
                // Both slots are cleared before the final suspension because nothing reads them
                // after the collection returns.
                capturedD = null
                capturedC = null
                label = 3
                // A ThrowingCollector makes this case throw its stored error instead of
                // collecting.
                if (collector is ThrowingCollector) {
                    throw collector.error
                }
                if (dataFlow.collect(collector, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            // Case 4 applies the update function in capturedE. It sends an UpdateMessage to the
            // store's write actor, then waits for the acknowledgement, whose value becomes this
            // lambda's result.
            4 -> {
                val dataStore = capturedD as DataStoreImpl
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                var value: Any? = null
                if (label != 0) {
                    if (label == 1) {
                        CoroutineSupport.throwOnFailure(result)
                        value = result
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    val scope = capturedC as CoroutineScope
                    // The message carries this fresh deferred, the cache's current state and the
                    // caller scope's context. The deferred is what this case later awaits for the
                    // update's result.
                    val ack = CoroutineSupport.completableDeferred()
                    val currentState = dataStore.inMemoryCache.currentState()
                    val message = UpdateMessage(capturedE as Function2, ack, currentState, scope.coroutineContext)
                    val actor = dataStore.writeActor
                    // trySend does not suspend. A Closed result throws its cause, or a
                    // ClosedSendChannelException when the channel closed without one. A Failed
                    // result ends in the Check failed state error.
                    val sendResult = (actor.second as BufferedChannel).trySend(message)
                    if (sendResult is Closed) {
                        val cause = sendResult.cause
                        throw cause ?: ClosedSendChannelException("Channel was closed normally")
                    }
                    if (sendResult !is Failed) {
                        // Starts the consumer when the first pending message arrives
                        if (((actor.third as CounterHolder).counter as AtomicInteger).getAndIncrement() == 0) {
                            CoroutineBuilders.launch(actor.first as CoroutineScope, null, null, ActorBlock(actor, null, 2), 3)
                        }
                        label = 1
                        value = ack.await(this)
                        if (value === suspended) {
                            // value holds either the acknowledged value or the suspension marker,
                            // and both are returned as they are.
                            value = suspended
                        }
                    } else {
                        Failures.illegalState("Check failed.")
                    }
                }
                return value
            }
            // Case 5 passes a block built from the flow in capturedE and the producer in capturedC
            // to repeatOnLifecycle for the lifecycle in capturedD. It closes the producer once
            // that call returns.
            5 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val producer: ProducerCoroutine
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    producer = capturedC as ProducerCoroutine
                    CoroutineSupport.throwOnFailure(result)
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    producer = capturedC as ProducerCoroutine
                    val lifecycle = capturedD as Lifecycle
                    val block = SuspendBlock(capturedE as Flow, producer, null, 15)
                    capturedC = producer
                    label = 1
                    if (CoroutineExtensions.repeatOnLifecycle(lifecycle, block, this) === suspended) {
                        return suspended
                    }
                }
                // Closing with a null cause ends the producer's channel normally. This happens on
                // both the direct and the resumed path.
                producer.close(null)
                return Unit
            }
            // Case 6 handles one sharing command from capturedC for the state flow in capturedE.
            // Case 7 builds its template instance, and create gives each invocation the command.
            6 -> {
                val stateFlow = capturedE as StateFlowImpl
                val command = capturedC as SharingCommand?
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineSupport.throwOnFailure(result)
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    // Ordinal 0 collects the upstream flow from capturedD into the state flow,
                    // ordinal 1 does nothing, and ordinal 2 resets the state flow to hf0.a. Any
                    // other ordinal ends in noWhenBranchMatched, and a null command fails at the
                    // !! check.
                    val ordinal = command!!.ordinal
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                WhenBranches.noWhenBranchMatched()
                                return null
                            }
                            val initialValue = hf0.a
                            if (initialValue === h62.a) {
                                throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                            }
                            stateFlow.updateState(null, initialValue)
                        }
                    } else {
                        val flow = capturedD as Flow
                        // The command is dropped before the collection suspends at label 1, since
                        // only the flow and the state flow are used afterwards.
                        capturedC = null
                        label = 1
                        if (flow.collect(stateFlow, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return Unit
            }
            // Case 7 starts sharing the upstream flow in capturedD into the state flow in
            // capturedE according to the SharingStarted in capturedC. Identity with b72.a collects
            // at once, and identity with b72.b first waits for a subscription count that passes
            // CountPredicate. Any other strategy turns the subscription count into commands, each
            // handled by a case 6 instance.
            7 -> {
                val flow = capturedD as Flow
                val stateFlow = capturedE as StateFlowImpl
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label == 1) {
                        CoroutineSupport.throwOnFailure(result)
                        return Unit
                    }
                    // Labels 1, 3 and 4 are the ends of the three strategies and just finish.
                    // Label 2 resumes after the wait on the subscription count and goes on to
                    // collect.
                    if (label != 2) {
                        if (label != 3 && label != 4) {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        CoroutineSupport.throwOnFailure(result)
                        return Unit
                    }
                    CoroutineSupport.throwOnFailure(result)
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    val started = capturedC as SharingStarted
                    if (started === b72.a) {
                        label = 1
                        if (flow.collect(stateFlow, this) === suspended) {
                            return suspended
                        }
                        return Unit
                    }
                    if (started !== b72.b) {
                        val subscriptionCount = stateFlow.subscriptionCount
                        val commandBlock = CommandBlock(started, null)
                        val context = EmptyCoroutineContext.INSTANCE
                        val overflow = BufferOverflow.SUSPEND
                        val commands = ChannelFlowTransformLatest(commandBlock, subscriptionCount, context, -2, overflow)
                        val predicate = FlowPredicate(2, null, 2)
                        // The command flow passes a FlowPredicate filter and two
                        // distinctUntilChanged steps, so a repeated equal command does not reach
                        // case 6 again.
                        val distinctCommands = CoroutineOps.distinctUntilChanged(
                            CoroutineOps.distinctUntilChanged(FlowOperator(commands, predicate, 0))
                        )
                        // capturedC stays null in this template. create fills it with the command
                        // each time this instance is invoked.
                        val collectBlock = LifecycleFlowSource(flow, stateFlow, null, 6)
                        label = 4
                        val latestBlock = LatestBlock(collectBlock, null)
                        // Collecting into NopCollector discards every element, so this branch runs
                        // only for the effects of the case 6 work.
                        var collected = CoroutineOps.buffer(
                            ChannelFlowTransformLatest(latestBlock, distinctCommands, context, -2, overflow),
                            0
                        ).collect(NopCollector.INSTANCE, this)
                        // Any non-suspended result is normalised to Unit before the check, so only
                        // the suspension marker is passed on.
                        if (collected !== suspended) {
                            collected = Unit
                        }
                        if (collected === suspended) {
                            return suspended
                        }
                        return Unit
                    }
                    val subscriptionCount = stateFlow.subscriptionCount
                    val predicate = CountPredicate(2, null)
                    label = 2
                    if (CoroutineOps.first(subscriptionCount, predicate, this) === suspended) {
                        return suspended
                    }
                }
                // Shared tail of the b72.b path. It is reached directly when the subscription wait
                // did not suspend, or after resuming at label 2.
                label = 3
                if (flow.collect(stateFlow, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            // Case 8 runs an update of the RecordEntity in capturedD, with the nullable Long in
            // capturedE, inside a transaction on the repository's database. It returns the
            // transaction's result.
            8 -> {
                var value: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label == 1) {
                        CoroutineSupport.throwOnFailure(result)
                        value = result
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    val database = (capturedC as RecordRepository).database
                    val block = UpdateRecordBlock(capturedD as RecordEntity, capturedE as Long?, null)
                    label = 1
                    val outcome = database.withTransaction(TransactionBlock(block, null, 1), this)
                    // value starts as the suspension marker. Whether the transaction suspends or
                    // returns directly, the returned value is exactly what withTransaction
                    // produced.
                    if (outcome !== value) {
                        value = outcome
                    }
                }
                return value
            }
            // Case 9 runs the block in capturedD with the scope from capturedC. It then settles
            // the Completer in capturedE with the value, a cancellation or the exception.
            9 -> {
                val completer = capturedE as Completer
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when (label) {
                    0 -> CoroutineSupport.throwOnFailure(result)
                    1 -> {}
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The scope is read only on the first run; on resume the block has already been
                // started and needs no scope.
                val scope = if (label == 0) capturedC as CoroutineScope? else null
                try {
                    val value: Any?
                    if (label == 0) {
                        val block = capturedD as Function2
                        label = 1
                        value = block.invoke(scope, this)
                        if (value === suspended) {
                            return suspended
                        }
                    } else {
                        CoroutineSupport.throwOnFailure(result)
                        value = result
                    }
                    // Normal completion, whether direct or resumed at label 1, sets the
                    // completer's value. A failure arriving at label 1 is rethrown by
                    // throwOnFailure inside the try and handled by the catches below.
                    completer.set(value)
                } catch (e: CancellationException) {
                    // On cancellation the completer is marked as set and its future's delegate is
                    // cancelled with interruption. Only when that cancel returns true are tag,
                    // future and cancellationFuture cleared.
                    completer.attemptedSetting = true
                    val future = completer.future
                    if (future != null && future.delegate.cancel(true)) {
                        completer.tag = null
                        completer.future = null
                        completer.cancellationFuture = null
                    }
                } catch (e: Throwable) {
                    completer.setException(e)
                }
                return Unit
            }
            // Case 10 runs the start-up checks for MainActivity. It waits 500 ms, resolves the age
            // check and finishes if restricted, and may check the default SMS app once. It then
            // either runs the help or first-run path or, when capturedD is 1, runs ActivityBlock
            // on the main dispatcher.
            10 -> {
                val activity = capturedC as MainActivity
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val ageRestricted: Any?
                if (label == 2) {
                    CoroutineSupport.throwOnFailure(result)
                    ageRestricted = result
                } else {
                    when (label) {
                        0 -> {
                            CoroutineSupport.throwOnFailure(result)
                            label = 1
                            if (CoroutineOps.delay(500L, this) === suspended) {
                                return suspended
                            }
                        }
                        1 -> CoroutineSupport.throwOnFailure(result)
                        3 -> {
                            CoroutineSupport.throwOnFailure(result)
                            return Unit
                        }
                        else -> {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    // The label is set to 2 before the continuation is created. The age callback
                    // may resume it later, and that resume must land on the branch that reads the
                    // Boolean result.
                    label = 2
                    val continuation = CancellableContinuationImpl(1, ContinuationSupport.intercepted(this))
                    continuation.initCancellability()
                    // When user_age_checked is already true, the continuation is resumed with
                    // false at once. getResult then returns false without suspending, and start-up
                    // goes on as not restricted.
                    if (!activity.mSettings.prefs.getBoolean("user_age_checked", false)) {
                        val callback = AgeCheckCallback(activity, continuation)
                        AppLog.d("AgeSignalsHelper", "checkAndRequestAgeSignals")
                        val onResult = CallbackBlock(1, activity, callback)
                        AppLog.d("AgeSignalsHelper", "requestAgeSignalsAccess")
                        val manager = b23(activity)
                        val request = r33(activity)
                        val service = manager.c
                        val task: Task<Any?>
                        // Without a service on the manager, or when manager.b() is false, the task
                        // comes from b23.a with -2 or -6 instead of the service call. All three
                        // paths attach success and failure listeners that are both built from
                        // onResult.
                        if (service == null) {
                            task = b23.a(-2)
                        } else if (!manager.b()) {
                            task = b23.a(-6)
                        } else {
                            val source = TaskCompletionSource<Any?>()
                            service.zzt(zz2(manager, source, source, request, 1), source)
                            task = source.task
                        }
                        val onSuccess = SuccessCallback(onResult, 1)
                        task.addOnSuccessListener(TaskListener(onSuccess, 0)).addOnFailureListener(TaskListener(onResult, 1))
                    } else {
                        continuation.resumeWith(false)
                    }
                    ageRestricted = continuation.getResult()
                    if (ageRestricted === suspended) {
                        return suspended
                    }
                }
                if (ageRestricted as Boolean) {
                    AppLog.d("MainActivity", "Show age restriction screen")
                    activity.finish()
                } else {
                    // The SMS check runs only while its preference is true, and it clears the
                    // preference first, so it happens at most once until something sets it again.
                    if (activity.mSettings.prefs.getBoolean("check_existing_implemented_sms_messanger", false)) {
                        activity.mSettings.putBoolean("check_existing_implemented_sms_messanger", false, true)
                        val defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(activity)
                        AppLog.d("MainActivity", "defaultSmsAppPackage " + defaultSmsPackage)
                        // A null or empty default package, or one found in either
                        // NotificationReceiver package set, counts as supported. For example, a
                        // package in messengerPackages logs that it is implemented, and start-up
                        // continues.
                        if (defaultSmsPackage != null && defaultSmsPackage.length != 0 &&
                            !NotificationReceiver.smsPackages.contains(defaultSmsPackage) &&
                            !NotificationReceiver.messengerPackages.contains(defaultSmsPackage)
                        ) {
                            AppLog.d(
                                "MainActivity",
                                "hasInstalledImplementedMessenger " + defaultSmsPackage + " is NOT implemented messenger app"
                            )
                            val bundle = Bundle()
                            bundle.putString("default_sms_package", defaultSmsPackage)
                            val analyticsWrapper = activity.analyticsWrapper
                            // The analytics event is logged only when both the wrapper and its
                            // analytics object exist. The redirect and finish happen regardless.
                            if (analyticsWrapper != null) {
                                val analytics = analyticsWrapper.analytics
                                if (analytics != null) {
                                    analytics.a.zzh("unsupported_default_sms_package", bundle)
                                }
                            }
                            activity.startActivity(Intent(activity, CheckInstalledMessangersActivity::class.java))
                            AppLog.d("MainActivity", "Show existing implemented messenger error")
                            activity.finish()
                            return Unit
                        }
                        AppLog.d(
                            "MainActivity",
                            "hasInstalledImplementedMessenger " + defaultSmsPackage + " is implemented messenger app"
                        )
                    }
                    // capturedD holds an Int; any value other than 1 takes the help or first-run
                    // path below.
                    if ((capturedD as Int) != 1) {
                        // run_status becomes 3 before shouldShowHelp is asked again, so the
                        // activity finishes only if the help condition still holds after that
                        // write.
                        if (MainActivity.shouldShowHelp(activity)) {
                            activity.mSettings.putInt(3, "run_status")
                            if (MainActivity.shouldShowHelp(activity)) {
                                AppLog.d("MainActivity", "Show help screen")
                                activity.finish()
                            }
                        } else {
                            AppLog.d("MainActivity", "RUN_STATUS set RUN_STATUS_DONE")
                            // Otherwise run_status becomes 4, the captured BooleanRef is cleared,
                            // the main view model gets an INITIALIZED event, and the database is
                            // initialised.
                            activity.mSettings.putInt(4, "run_status")
                            (capturedE as BooleanRef).element = false
                            val mainViewModel = activity.mainViewModel.value as MainViewModel
                            AppLog.d("MainViewModel", "newMainDataEvent.postValue")
                            mainViewModel.newMainDataEvent.postValue(MainDataEvent(MainDataState.INITIALIZED))
                            (activity.dbViewModel.value as DbViewModel).initDb()
                            AppLog.d("MainActivity", "==== For Init DB only")
                        }
                    } else {
                        val dispatcher = MainDispatcherLoader.dispatcher
                        val block = ActivityBlock(activity, null, 4)
                        // Label 3 is the resume after ActivityBlock completes on the main
                        // dispatcher and simply finishes.
                        label = 3
                        if (CoroutineBuilders.withContext(dispatcher, block, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return Unit
            }
            // Case 11 calls registerSource on the manager taken from the gb1 value in capturedC,
            // with the Uri from capturedD and the InputEvent from capturedE. It finishes when that
            // call returns.
            11 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineSupport.throwOnFailure(result)
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    val manager = (capturedC as gb1).a
                    val attributionSource = capturedD as Uri
                    val inputEvent = capturedE as InputEvent
                    label = 1
                    if (manager.registerSource(attributionSource, inputEvent, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Case 12 watches a file for the producer in capturedD by attaching a FileEventBlock
            // to the shared observer of the file's parent directory. It passes Unit to
            // producer.channel.a, then waits in awaitClose with a dispose block built from the
            // registration handle.
            12 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val producer: ProducerCoroutine
                val handle: ObserverHandle
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            CoroutineSupport.throwOnFailure(result)
                            return Unit
                        }
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    handle = capturedC as ObserverHandle
                    producer = capturedD as ProducerCoroutine
                    CoroutineSupport.throwOnFailure(result)
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    producer = capturedD as ProducerCoroutine
                    val file = capturedE as File
                    val callback = FileEventBlock(2, file, producer)
                    val parentFile = file.parentFile
                    // Observers are keyed by the canonical path of the parent directory. Two files
                    // in the same directory, or two paths that resolve to it, share one observer.
                    val path = parentFile.canonicalFile.path
                    // One shared observer per watched directory
                    synchronized(MulticastFileObserver.LOCK) {
                        val observers = MulticastFileObserver.fileObservers
                        var entry = observers.get(path)
                        if (entry == null) {
                            entry = MulticastFileObserver(path)
                            observers.put(path, entry)
                        }
                        val observer = entry as MulticastFileObserver
                        observer.delegates.add(callback)
                        // Only the first delegate starts watching; later delegates join an
                        // observer that is already running.
                        if (observer.delegates.size == 1) {
                            observer.startWatching()
                        }
                    }
                    // The handle keeps the path and callback used for this registration, and
                    // DisposeHandleBlock receives it for the close step.
                    handle = ObserverHandle(1, path, callback)
                    capturedD = producer
                    capturedC = handle
                    label = 1
                    if (producer.channel.a(this, Unit) === suspended) {
                        return suspended
                    }
                }
                // Reached directly or after resuming at label 1, with handle and producer restored
                // from the slots. Both slots are then cleared because nothing reads them after
                // awaitClose.
                val dispose = DisposeHandleBlock(handle, 5)
                capturedD = null
                capturedC = null
                label = 2
                if (ProduceSupport.awaitClose(producer, dispose, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            // Case 13 turns the Constraints in capturedD into a NetworkRequest. It feeds network
            // constraint states into the producer in capturedC until the producer closes, then
            // runs the matching unregister step.
            13 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineSupport.throwOnFailure(result)
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    val producer = capturedC as ProducerCoroutine
                    var request: NetworkRequest? = (capturedD as Constraints).getRequiredNetworkRequest()
                    // A request given explicitly by the constraints wins. Only when it is absent
                    // is one built from requiredNetworkType, and NOT_REQUIRED yields no request at
                    // all.
                    if (request == null) {
                        val networkType = (capturedD as Constraints).requiredNetworkType
                        if (networkType == NetworkType.NOT_REQUIRED) {
                            request = null
                        } else {
                            // Capabilities: 12 internet, 16 validated, 15 not VPN, 13 not restricted
                            var builder = NetworkRequest.Builder().addCapability(12)
                                .addCapability(16).removeCapability(15).removeCapability(13)
                            // On API 30 and later, TEMPORARILY_UNMETERED adds capability 25 and
                            // nothing else. Other types add one more capability or transport
                            // chosen by the type's ordinal, and ordinals without a case keep only
                            // the base capabilities.
                            if (Build.VERSION.SDK_INT >= 30 && networkType == NetworkType.TEMPORARILY_UNMETERED) {
                                request = builder.addCapability(25).build()
                            } else {
                                when (networkType.ordinal) {
                                    2 -> builder = builder.addCapability(11)
                                    3 -> builder = builder.addCapability(18)
                                    4 -> builder = builder.addTransportType(0)
                                }
                                request = builder.build()
                            }
                        }
                    }
                    // Without a request there is nothing to watch, so the producer is closed
                    // normally and the case ends without registering anything.
                    if (request == null) {
                        producer.close(null)
                        return Unit
                    }
                    // A separate job from SuspendBlock is launched in the producer before any
                    // callback is registered. onConstraintState is built from this job and the
                    // producer.
                    val job = CoroutineBuilders.launch(
                        producer,
                        null,
                        null,
                        SuspendBlock(capturedE as NetworkRequestConstraintController, producer, null, 21),
                        3
                    )
                    val onConstraintState = CallbackBlock(14, job, producer)
                    val unregister: Any
                    // On API 30 and later, all requests share one default-network callback. The
                    // first entry in the map registers it, and later entries get an immediate
                    // answer from the cached network and capabilities when those are already
                    // known.
                    if (Build.VERSION.SDK_INT >= 30) {
                        val sharedCallback = SharedNetworkCallback.INSTANCE
                        val connectivityManager = (capturedE as NetworkRequestConstraintController).connectivityManager
                        synchronized(SharedNetworkCallback.lock) {
                            val requests = SharedNetworkCallback.requests
                            val empty = requests.isEmpty()
                            requests.put(onConstraintState, request)
                            if (empty) {
                                Logger.get()
                                connectivityManager.registerDefaultNetworkCallback(sharedCallback)
                            } else if (SharedNetworkCallback.initialized && SharedNetworkCallback.network != null) {
                                Logger.get()
                                onConstraintState.invoke(
                                    if (SharedNetworkCallback.satisfies(request, SharedNetworkCallback.capabilities)) {
                                        ConstraintsMet.INSTANCE
                                    } else {
                                        ConstraintsNotMet(7)
                                    }
                                )
                            }
                        }
                        unregister = UnregisterBlock(3, onConstraintState, connectivityManager)
                    } else {
                        val connectivityManager = (capturedE as NetworkRequestConstraintController).connectivityManager
                        val networkCallback = IndividualNetworkCallback(onConstraintState)
                        // registered records whether registration succeeded, and the unregister
                        // block receives it together with the callback.
                        val registered = BooleanRef()
                        try {
                            Logger.get()
                            connectivityManager.registerNetworkCallback(request, networkCallback)
                            registered.element = true
                        } catch (e: RuntimeException) {
                            // The exception is matched by class-name suffix. A
                            // TooManyRequestsException reports ConstraintsNotMet(7) and leaves
                            // registered false, while every other RuntimeException propagates.
                            if (!e.javaClass.name.endsWith("TooManyRequestsException")) {
                                throw e
                            }
                            Logger.get()
                            onConstraintState.invoke(ConstraintsNotMet(7))
                        }
                        unregister = UnregisterIndividualBlock(registered, connectivityManager, networkCallback)
                    }
                    // awaitClose suspends until the producer closes and then runs the dispose
                    // block, which wraps the unregister step chosen above.
                    val dispose = DisposeBlock(unregister, 9)
                    label = 1
                    if (ProduceSupport.awaitClose(producer, dispose, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Case 14 awaits the SuspendSupplier in capturedE and stores its result in the
            // ObjectRef from capturedD. The ref is parked in capturedC, so the store also happens
            // after a resume at label 1.
            14 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val value: Any?
                val ref: ObjectRef
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ref = capturedC as ObjectRef
                    CoroutineSupport.throwOnFailure(result)
                    value = result
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    ref = capturedD as ObjectRef
                    val supplier = capturedE as SuspendSupplier
                    capturedC = ref
                    label = 1
                    value = supplier.get(this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                ref.element = value
                return Unit
            }
            // Case 15 runs RepeatOnLifecycleBlock on the immediate main dispatcher, with the
            // lifecycle from capturedD, the scope from capturedC and the block from capturedE. It
            // returns when that finishes.
            15 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineSupport.throwOnFailure(result)
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    val scope = capturedC as CoroutineScope
                    val dispatcher = MainDispatcherLoader.dispatcher.immediate
                    val block = RepeatOnLifecycleBlock(capturedD as Lifecycle, scope, capturedE as Function2, null)
                    label = 1
                    if (CoroutineBuilders.withContext(dispatcher, block, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Case 16 runs the block in capturedE with the scope from capturedC and completes the
            // deferred in capturedD with the outcome. A throw from the block, or a failed resume,
            // becomes Failure(e), so the deferred is completed exceptionally instead of the error
            // escaping.
            16 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val value: Any?
                val deferred: CompletableDeferred
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    deferred = capturedC as CompletableDeferred
                    value = try {
                        CoroutineSupport.throwOnFailure(result)
                        result
                    } catch (e: Throwable) {
                        Failure(e)
                    }
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    val scope = capturedC as CoroutineScope
                    deferred = capturedD as CompletableDeferredImpl
                    val block = capturedE as Function2
                    value = try {
                        capturedC = deferred
                        label = 1
                        val outcome = block.invoke(scope, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                        outcome
                    } catch (e: Throwable) {
                        Failure(e)
                    }
                }
                // Example: a block returning 42 completes the deferred with 42. A block throwing
                // IllegalStateException yields Failure(e), exceptionOrNull returns that exception,
                // and completeExceptionally receives it.
                val error = Result.exceptionOrNull(value)
                val target = deferred as CompletableDeferredImpl
                if (error == null) {
                    target.complete(value)
                } else {
                    target.completeExceptionally(error)
                }
                return Unit
            }
            // Case 17 saves the item of the SaveRequest in capturedD through the repository's dao
            // with performSuspending. It then saves the attachment when there is one, and finally
            // posts ITEM_SAVED with the item id and capturedE.
            17 -> {
                val request = capturedD as SaveRequest
                val viewModel = capturedC as ItemViewModel
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                // Label 2 means the attachment save has finished, so it goes straight to the
                // event. Labels 0 and 1 both continue into the optional attachment step.
                if (label != 2) {
                    if (label != 0) {
                        if (label != 1) {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        CoroutineSupport.throwOnFailure(result)
                    } else {
                        CoroutineSupport.throwOnFailure(result)
                        val repository = viewModel.repository
                        val item = request.item
                        label = 1
                        val dao = repository.dao
                        val saved = CoroutineFactories.performSuspending(
                            this,
                            dao.database as RoomDatabase,
                            false,
                            true,
                            ItemDbBlock(dao, item, 1)
                        )
                        if (saved === suspended) {
                            return suspended
                        }
                    }
                    val attachment = request.attachment
                    // With no attachment, the event is posted right after the item save without a
                    // second suspension.
                    if (attachment != null) {
                        val attachmentRepository = viewModel.attachmentRepository
                        label = 2
                        if (attachmentRepository.save(attachment, this) === suspended) {
                            return suspended
                        }
                    }
                } else {
                    CoroutineSupport.throwOnFailure(result)
                }
                viewModel.events.postValue(ItemEvent(ItemEventType.ITEM_SAVED, request.item.id, capturedE))
                return Unit
            }
            // Cases 18 and 19 run in the separate methods above, which use the same label and
            // captured slots.
            18 -> return syncTriggers(result)
            19 -> return trackConstraints(result)
            else -> {
                // Case 20 runs the ListenableWorker in capturedD for the WorkerWrapper in
                // capturedC. It may first run WorkBlock with the foreground updater on the task
                // executor's SerialExecutor. It then calls startWork and returns what awaitWithin
                // produces for the future.
                val worker = capturedD as ListenableWorker
                val wrapper = capturedC as WorkerWrapper
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            CoroutineSupport.throwOnFailure(result)
                            // Label 2 resumes after awaitWithin and returns the resumed value as
                            // this lambda's result.
                            return result
                        }
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineSupport.throwOnFailure(result)
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    val appContext = wrapper.appContext
                    val workSpec = wrapper.workSpec
                    val foregroundUpdater = capturedE as ForegroundUpdater
                    val taskExecutor = wrapper.workTaskExecutor
                    // Label 1 is set before the optional foreground step, so a resume lands
                    // directly on startWork.
                    label = 1
                    // foregroundResult stays Unit unless WorkBlock suspends, so a step that
                    // finishes at once falls straight through to startWork.
                    var foregroundResult: Any? = Unit
                    // Expedited work runs in the foreground before API 31
                    if (workSpec.expedited && Build.VERSION.SDK_INT < 31) {
                        val executor = taskExecutor.third as SerialExecutor
                        val outcome = CoroutineBuilders.withContext(
                            CoroutineExtensions.asCoroutineDispatcher(executor),
                            WorkBlock(worker, workSpec, foregroundUpdater, appContext, null, 10),
                            this
                        )
                        if (outcome === suspended) {
                            foregroundResult = outcome
                        }
                    }
                    if (foregroundResult === suspended) {
                        return suspended
                    }
                }
                Logger.get()
                val future = worker.startWork()
                // The label is set to 2 before awaitWithin, whose return is passed out unchanged,
                // whether it is the suspension marker or a result.
                label = 2
                return WorkerSupport.awaitWithin(future, worker, this)
            }
        }
    }
}
