/*
 * A task type that is a QueueTask and adds no members of its own.
 */
package unnamed;

public interface TaskRunnable extends QueueTask {
}
