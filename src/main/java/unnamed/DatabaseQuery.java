/*
 * Five operations sit behind one Callable2 entry point. The constructor's kind chooses which
 * operation invoke runs, and value supplies the single long parameter that operation needs. invoke
 * casts its argument to SqlReader or SqlWriter according to kind, so the caller must pass the type
 * that matches. Each SQL operation prepares a statement, binds value to parameter 1, steps it and
 * closes it in a finally block. The two SELECT operations turn every returned row into an entity
 * and collect them in a list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class DatabaseQuery implements Callable2 {
	/**
	 * Picks the branch in invoke: 0 deletes next times, 1 stores value, 2 selects other profilers
	 * and 3 increments last_run_id. Any other value, including a negative one, runs the recent
	 * work-spec query.
	 */
	public final int kind;

	public DatabaseQuery(int kind, long profileId) {
		this.kind = kind;
		this.value = profileId;
	}

	/**
	 * The single parameter for whichever operation kind selects. It is compared against profilers
	 * or activeProfilesNextTimes ids for kinds 0, 2 and 3, written as-is for kind 1, and used as
	 * the lower bound on last_enqueue_time for every other kind.
	 */
	public final long value;

	@Override
	public final Object invoke(Object object) {
		Object result;
		try {
			// Kind 1 needs a SqlWriter and every other kind needs a SqlReader. An argument of the
			// wrong type throws ClassCastException, which the catch passes on unchanged.
			switch (this.kind) {
				case 0:
					result = this.deleteNextTimes((SqlReader) object);
					break;
				case 1:
					result = this.storeValue((SqlWriter) object);
					break;
				case 2:
					result = this.selectOtherProfilers((SqlReader) object);
					break;
				case 3:
					result = this.incrementLastRunId((SqlReader) object);
					break;
				default:
					result = this.selectRecentWorkSpecs((SqlReader) object);
					break;
			}
		} catch (Throwable throwable) {
			// rethrow never returns, so the throw keyword only satisfies the compiler's flow
			// checks. The caught throwable, checked or not, leaves invoke as the same object
			// rather than wrapped.
			throw rethrow(throwable);
		}
		return result;
	}

	// Rethrows the throwable as is, without wrapping checked exceptions.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so it never fails at run time. The call site
		// infers T as RuntimeException, which lets a checked exception escape without a throws
		// clause.
		throw (T) thrown;
	}

	/**
	 * Deletes every activeProfilesNextTimes row whose current_profile_id equals value. A single
	 * step executes the DELETE, and null is returned whether or not any row matched.
	 */
	private final Object deleteNextTimes(SqlReader sqlReader) throws Exception {
		String sql = "DELETE FROM activeProfilesNextTimes WHERE current_profile_id = ?";
		SqlReadStmt stmt = sqlReader.prepare(sql);
		try {
			stmt.bindLong(1, this.value);
			stmt.step();
		} finally {
			// Closing in finally releases the statement even when binding or stepping throws.
			stmt.close();
		}
		return null;
	}

	/**
	 * Writes value under Keys.VALUE_KEY through the writer. No statement is prepared here, and the
	 * result is always null.
	 */
	private final Object storeValue(SqlWriter sqlWriter) {
		sqlWriter.set(Keys.VALUE_KEY, this.value);
		return null;
	}

	/**
	 * Returns every profilers row whose _id differs from value, each mapped to a ProfilerEntity.
	 * The query has no ORDER BY, so the list follows whatever order the database yields.
	 */
	private final Object selectOtherProfilers(SqlReader sqlReader) throws Exception {
		String sql = "SELECT * FROM profilers WHERE _id != ?";
		SqlReadStmt stmt = sqlReader.prepare(sql);
		try {
			stmt.bindLong(1, this.value);
			// Column positions are resolved by name once, before the loop, so the reads below do
			// not depend on the table's column order. Each index belongs to the quoted column,
			// whatever the local variable is called.
			int idIndex = CursorUtil.getColumnIndex(stmt,"_id");
			int nameIndex = CursorUtil.getColumnIndex(stmt,"status_id");
			int avatarUriIndex = CursorUtil.getColumnIndex(stmt,"status_type");
			int triggersIndex = CursorUtil.getColumnIndex(stmt,"active");
			int scheduledIndex = CursorUtil.getColumnIndex(stmt,"working");
			int enabledIndex = CursorUtil.getColumnIndex(stmt,"start_time");
			int executionHistoryIndex = CursorUtil.getColumnIndex(stmt,"end_time");
			int lastExecutionResultIndex = CursorUtil.getColumnIndex(stmt,"start_date");
			int lastExecutionTimeIndex = CursorUtil.getColumnIndex(stmt,"end_date");
			int nextRunTimeIndex = CursorUtil.getColumnIndex(stmt,"has_alarm");
			int lastRunTimeIndex = CursorUtil.getColumnIndex(stmt,"is_repeat");
			int repeat0Index = CursorUtil.getColumnIndex(stmt,"repeat_0");
			int repeat1Index = CursorUtil.getColumnIndex(stmt,"repeat_1");
			int repeat2Index = CursorUtil.getColumnIndex(stmt,"repeat_2");
			int repeat3Index = CursorUtil.getColumnIndex(stmt,"repeat_3");
			int repeat4Index = CursorUtil.getColumnIndex(stmt,"repeat_4");
			int repeat5Index = CursorUtil.getColumnIndex(stmt,"repeat_5");
			int repeat6Index = CursorUtil.getColumnIndex(stmt,"repeat_6");
			int repeatCountIndex = CursorUtil.getColumnIndex(stmt,"is_default");
			int repeatIntervalIndex = CursorUtil.getColumnIndex(stmt,"repeat_monthly");
			int requestTimeoutIndex = CursorUtil.getColumnIndex(stmt,"repeat_yearly");
			int connectionTimeoutIndex = CursorUtil.getColumnIndex(stmt,"last_run_id");
			int readTimeoutIndex = CursorUtil.getColumnIndex(stmt,"sender_type");
			int writeTimeoutIndex = CursorUtil.getColumnIndex(stmt,"is_temporary");
			int errorCountIndex = CursorUtil.getColumnIndex(stmt,"bluetooth_devices");

			ArrayList<ProfilerEntity> identityObjectList = new ArrayList<>();

			while (stmt.step()) {
				Integer integer = null;
				// _id is the only integer column checked for null, so a null id becomes a null
				// Integer. The remaining integer columns are read with getLong and narrowed to
				// int.
				if (stmt.isNull(idIndex)) {
					integer = null;
				} else {
					integer = (int)stmt.getLong(idIndex);
				}
				int int1 = (int)stmt.getLong(nameIndex);
				int int2 = (int)stmt.getLong(avatarUriIndex);
				int int3 = (int)stmt.getLong(triggersIndex);
				int int4 = (int)stmt.getLong(scheduledIndex);
				// start_time, end_time, start_date and end_date are read as text only when they
				// are not null; otherwise they stay null.
				String string = stmt.isNull(enabledIndex) ? null : stmt.getText(enabledIndex);
				String string2 = stmt.isNull(executionHistoryIndex) ? null : stmt.getText(executionHistoryIndex);
				String string3 = stmt.isNull(lastExecutionResultIndex) ? null : stmt.getText(lastExecutionResultIndex);
				String string4 = stmt.isNull(lastExecutionTimeIndex) ? null : stmt.getText(lastExecutionTimeIndex);
				int int5 = (int)stmt.getLong(nextRunTimeIndex);
				int int6 = (int)stmt.getLong(lastRunTimeIndex);
				int int7 = (int)stmt.getLong(repeat0Index);
				int int8 = (int)stmt.getLong(repeat1Index);
				int int9 = (int)stmt.getLong(repeat2Index);
				int int10 = (int)stmt.getLong(repeat3Index);
				int int11 = (int)stmt.getLong(repeat4Index);
				int int12 = (int)stmt.getLong(repeat5Index);
				int int13 = (int)stmt.getLong(repeat6Index);
				int int14 = (int)stmt.getLong(repeatCountIndex);
				int int15 = (int)stmt.getLong(repeatIntervalIndex);
				int int16 = (int)stmt.getLong(requestTimeoutIndex);
				int int17 = (int)stmt.getLong(connectionTimeoutIndex);
				int int18 = (int)stmt.getLong(readTimeoutIndex);
				int int19 = (int)stmt.getLong(writeTimeoutIndex);
				String string5 = stmt.isNull(errorCountIndex) ? null : stmt.getText(errorCountIndex);
				// Arguments run in the same order as the index lookups, from _id through
				// bluetooth_devices. That order has to match the ProfilerEntity constructor's
				// parameter order.
				identityObjectList.add(new ProfilerEntity(integer, int1, int2, int3, int4, string, string2, string3, string4, int5, int6, int7, int8, int9, int10, int11, int12, int13, int14, int15, int16, int17, int18, int19, string5));
			}

			Object identityObjectList2 = identityObjectList;
			// When no row matches, the result is an empty list, not null.
			return identityObjectList2;
		} finally {
			stmt.close();
		}

	}

	/**
	 * Adds one to last_run_id on the profilers row whose _id equals value; for example, 4 becomes
	 * 5. It then returns whatever SerializationUtils.fetchAll yields for the same reader. fetchAll
	 * runs before the finally block closes the statement, and it still runs when no row matched.
	 */
	private final Object incrementLastRunId(SqlReader sqlReader) throws Exception {
		String sql = "UPDATE profilers SET last_run_id = last_run_id+1 WHERE _id = ?";
		SqlReadStmt stmt = sqlReader.prepare(sql);
		try {
			stmt.bindLong(1, this.value);
			stmt.step();
			return SerializationUtils.fetchAll(sqlReader);
		} finally {
			stmt.close();
		}
	}

	/**
	 * Lists workspec rows whose last_enqueue_time is at or after value and whose state code is 2,
	 * 3 or 5, newest first. For example, with value 1000, rows enqueued at 900, 1000 and 1500
	 * yield the 1500 row first, then the 1000 row, and the 900 row is left out.
	 */
	private final Object selectRecentWorkSpecs(SqlReader sqlReader) throws Exception {
		String sql = "SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC";
		SqlReadStmt stmt = sqlReader.prepare(sql);
		try {
			stmt.bindLong(1, this.value);
			int idIndex = CursorUtil.getColumnIndex(stmt,"id");
			int stateIndex = CursorUtil.getColumnIndex(stmt,"state");
			int workerClassNameIndex = CursorUtil.getColumnIndex(stmt,"worker_class_name");
			int inputMergerClassNameIndex = CursorUtil.getColumnIndex(stmt,"input_merger_class_name");
			int inputIndex = CursorUtil.getColumnIndex(stmt,"input");
			int outputIndex = CursorUtil.getColumnIndex(stmt,"output");
			int initialDelayIndex = CursorUtil.getColumnIndex(stmt,"initial_delay");
			int intervalDurationIndex = CursorUtil.getColumnIndex(stmt,"interval_duration");
			int flexDurationIndex = CursorUtil.getColumnIndex(stmt,"flex_duration");
			int runAttemptCountIndex = CursorUtil.getColumnIndex(stmt,"run_attempt_count");
			int backoffPolicyIndex = CursorUtil.getColumnIndex(stmt,"backoff_policy");
			int backoffDelayDurationIndex = CursorUtil.getColumnIndex(stmt,"backoff_delay_duration");
			int lastEnqueueTimeIndex = CursorUtil.getColumnIndex(stmt,"last_enqueue_time");
			int minimumRetentionDurationIndex = CursorUtil.getColumnIndex(stmt,"minimum_retention_duration");
			int scheduleRequestedAtIndex = CursorUtil.getColumnIndex(stmt,"schedule_requested_at");
			int runInForegroundIndex = CursorUtil.getColumnIndex(stmt,"run_in_foreground");
			int outOfQuotaPolicyIndex = CursorUtil.getColumnIndex(stmt,"out_of_quota_policy");
			int periodCountIndex = CursorUtil.getColumnIndex(stmt,"period_count");
			int generationIndex = CursorUtil.getColumnIndex(stmt,"generation");
			int nextScheduleTimeOverrideIndex = CursorUtil.getColumnIndex(stmt,"next_schedule_time_override");
			int nextScheduleTimeOverrideGenerationIndex = CursorUtil.getColumnIndex(stmt,"next_schedule_time_override_generation");
			int stopReasonIndex = CursorUtil.getColumnIndex(stmt,"stop_reason");
			int traceTagIndex = CursorUtil.getColumnIndex(stmt,"trace_tag");
			int backoffOnSystemInterruptionsIndex = CursorUtil.getColumnIndex(stmt,"backoff_on_system_interruptions");
			int requiredNetworkTypeIndex = CursorUtil.getColumnIndex(stmt,"required_network_type");
			int requiredNetworkRequestIndex = CursorUtil.getColumnIndex(stmt,"required_network_request");
			int requiresChargingIndex = CursorUtil.getColumnIndex(stmt,"requires_charging");
			int requiresDeviceIdleIndex = CursorUtil.getColumnIndex(stmt,"requires_device_idle");
			int requiresBatteryNotLowIndex = CursorUtil.getColumnIndex(stmt,"requires_battery_not_low");
			int requiresStorageNotLowIndex = CursorUtil.getColumnIndex(stmt,"requires_storage_not_low");
			int triggerContentUpdateDelayIndex = CursorUtil.getColumnIndex(stmt,"trigger_content_update_delay");
			int triggerMaxContentDelayIndex = CursorUtil.getColumnIndex(stmt,"trigger_max_content_delay");
			int contentUriTriggersIndex = CursorUtil.getColumnIndex(stmt,"content_uri_triggers");
			ArrayList<WorkSpec> identityObjectList = new ArrayList<>();
			while (stmt.step()) {
				// id, worker_class_name and input_merger_class_name are read without a null check.
				String id = stmt.getText(idIndex);
				// state, backoff_policy, out_of_quota_policy and required_network_type are stored
				// as integer codes. CoroutineLauncher turns each code into its enum.
				WorkState state = CoroutineLauncher.toWorkState((int) stmt.getLong(stateIndex));
				String workerClassName = stmt.getText(workerClassNameIndex);
				String inputMergerClassName = stmt.getText(inputMergerClassNameIndex);
				byte[] blob = stmt.getBlob(inputIndex);
				Data emptyData = Data.EMPTY;
				// The input and output blobs are turned into Data by DataConverter.toData.
				Data input = DataConverter.toData(blob);
				Data output = DataConverter.toData(stmt.getBlob(outputIndex));
				long initialDelay = stmt.getLong(initialDelayIndex);
				long intervalDuration = stmt.getLong(intervalDurationIndex);
				long flexDuration = stmt.getLong(flexDurationIndex);
				int runAttemptCount = (int) stmt.getLong(runAttemptCountIndex);
				BackoffPolicy backoffPolicy = CoroutineLauncher.toBackoffPolicy((int) stmt.getLong(backoffPolicyIndex));
				long backoffDelayDuration = stmt.getLong(backoffDelayDurationIndex);
				long lastEnqueueTime = stmt.getLong(lastEnqueueTimeIndex);
				long minimumRetentionDuration = stmt.getLong(minimumRetentionDurationIndex);
				long scheduleRequestedAt = stmt.getLong(scheduleRequestedAtIndex);
				// Integer flag columns become booleans: 0 is false and any other value is true.
				boolean runInForeground = ((int) stmt.getLong(runInForegroundIndex)) != 0;
				OutOfQuotaPolicy outOfQuotaPolicy = CoroutineLauncher.toOutOfQuotaPolicy((int) stmt.getLong(outOfQuotaPolicyIndex));
				int periodCount = (int) stmt.getLong(periodCountIndex);
				int generation = (int) stmt.getLong(generationIndex);
				long nextScheduleTimeOverride = stmt.getLong(nextScheduleTimeOverrideIndex);
				int nextScheduleTimeOverrideGeneration = (int) stmt.getLong(nextScheduleTimeOverrideGenerationIndex);
				int stopReason = (int) stmt.getLong(stopReasonIndex);
				String traceTag = stmt.isNull(traceTagIndex) ? null : stmt.getText(traceTagIndex);
				// backoff_on_system_interruptions is nullable, so it becomes a three-state
				// Boolean: null stays null, 0 is false and any other value is true.
				Number number = stmt.isNull(backoffOnSystemInterruptionsIndex) ? null : (int) stmt.getLong(backoffOnSystemInterruptionsIndex);
				Boolean backoffOnSystemInterruptions = number != null ? (number.intValue() != 0) : null;
				NetworkType requiredNetworkType = CoroutineLauncher.toNetworkType((int) stmt.getLong(requiredNetworkTypeIndex));
				NetworkRequest2 requiredNetworkRequest = CoroutineLauncher.toNetworkRequest(stmt.getBlob(requiredNetworkRequestIndex));
				boolean requiresCharging = ((int) stmt.getLong(requiresChargingIndex)) != 0;
				boolean requiresDeviceIdle = ((int) stmt.getLong(requiresDeviceIdleIndex)) != 0;
				boolean requiresBatteryNotLow = ((int) stmt.getLong(requiresBatteryNotLowIndex)) != 0;
				boolean requiresStorageNotLow = ((int) stmt.getLong(requiresStorageNotLowIndex)) != 0;
				long triggerContentUpdateDelay = stmt.getLong(triggerContentUpdateDelayIndex);
				long triggerMaxContentDelay = stmt.getLong(triggerMaxContentDelayIndex);
				LinkedHashSet contentUriTriggers = CoroutineLauncher.toContentUriTriggers(stmt.getBlob(contentUriTriggersIndex));
				// The network, charging, idle, battery, storage and content-trigger columns are
				// gathered into one Constraints object, which is passed into the WorkSpec.
				Constraints constraints = new Constraints(requiredNetworkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
				identityObjectList.add(new WorkSpec(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions));
			}

			Object identityObjectList2 = identityObjectList;
			// When no row qualifies, the result is an empty list.
			return identityObjectList2;
		} finally {
			stmt.close();
		}
	}
}
