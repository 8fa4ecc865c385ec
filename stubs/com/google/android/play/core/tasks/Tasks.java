// Stand-in for com.google.android.play.core.tasks.Tasks (Play Core 1.x): completed tasks.
package com.google.android.play.core.tasks;

public final class Tasks {
    public static <ResultT> Task<ResultT> forResult(ResultT result) {
        return new Task<>(result, null);
    }
}
