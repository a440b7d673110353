/*
 * On every upstream value, ignores the value itself, runs the block against the database and
 * forwards that result downstream instead.
 */
package unnamed

class FlowCollectorAdapter(
    val downstream: ValueCollector,
    val database: AppDatabase,
    val inTransaction: Boolean,
    val block: BinaryOperation
) : ValueCollector {

    override suspend fun onValue(value: Any?) {
        downstream.onValue(database.execute(true, inTransaction, block))
    }
}
