/*
 * Suspend wrappers delegating to ChainedTaskHelper and FileBackedStore, returning the file read's
 * result.
 */
package unnamed

suspend fun chainedSuspendTask(subject: ChainedTaskHelper) {
    ChainedTaskHelper.runChain(subject)
}

suspend fun chainedFileReadTask(subject: FileBackedStore): Any? {
    return FileBackedStore.readFromFile(subject)
}
