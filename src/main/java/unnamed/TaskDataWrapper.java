/*
 * Presents a TaskData as a TaskInfoProvider: buildInfo copies seven fields into a new TaskInfo on
 * each call, and checkRange tests the task's time against the given bounds.
 */
package unnamed;

/**
 * TaskData 到 TaskInfoProvider 的适配器
 */
public class TaskDataWrapper implements TaskInfoProvider {

    public TaskData wrappedData;

    public TaskDataWrapper(TaskData taskData) {
        this.wrappedData = taskData;
    }

    @Override
    public TaskInfo buildInfo() {
        TaskInfo info = new TaskInfo();

        info.setContent(wrappedData.getContent());
        info.setSessionName(wrappedData.getSessionName());
        info.setTime(wrappedData.getTime());
        info.setSessionId(wrappedData.getSessionId());
        info.setTag(wrappedData.getTag());
        info.setId(wrappedData.getId());
        info.setType(wrappedData.getType());

        return info;
    }

    @Override
    public boolean checkRange(long min, long max) {
        // Whether the min and max bounds are inclusive is left to TimeRangeUtils.isInRange.
        return TimeRangeUtils.isInRange(this.wrappedData.getTime(), min, max);
    }
}
