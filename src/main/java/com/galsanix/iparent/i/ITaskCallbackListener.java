package com.galsanix.iparent.i;

/**
 * 
 *TaskCallbackListener 完成回调
 */
public interface ITaskCallbackListener {
	/**
	 * Called when the task is complete.
	 *
	 * @param data The result of the task.
	 */
	 void doTaskComplete(Object data);  
}
