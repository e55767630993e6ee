package processor;

/** What the dispatch hands each processor beside the operation. */
public final class ProcessingContext {
}
