/*
 * Downloads a file through the system DownloadManager and reports the outcome through the
 * DownloadTaskBase callbacks. startDownload builds a hidden request for the given destination and
 * obtains the manager lazily. It enqueues the request and registers completeReceiver only when the
 * enqueue succeeds. When a matching broadcast arrives, the receiver calls notifyDownloadChanged,
 * which queries the row for downloadId and calls onDownloadSuccess or onDownloadError.
 * downloadManager and downloadId are shared between startDownload and the query, so the query
 * depends on an earlier successful enqueue.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;

/**
 * 下载任务（基于系统下载管理DownloadManager）
 */

public class DownloadTask extends DownloadTaskBase
{
	/**
	 * 下载管理器
	 */
	public DownloadManager downloadManager;
	/**
	 * 下载id
	 */
	public long downloadId;
	/**
	 * 下载通知的标题
	 */
	public String title = ct0.a("");
	/**
	 * 下载通知的描述
	 */
	public String description = ct0.a("");
	/**
	 * 下载完成广播的监听类
	 */
	public BroadcastReceiver completeReceiver = new BroadcastReceiver() {
		// Any broadcast matching the registered filter triggers a status query. Running, paused
		// and pending states are ignored, so repeated broadcasts only query again.
		@Override
		public void onReceive(Context context, Intent intent) {
			notifyDownloadChanged(DownloadTask.this);
		}
	};
	/**
	 * 下载事件回调
	 */
	public DownloadListener listener;

	/**
	 * The context, plugin entry and default save path go to DownloadTaskBase. The inherited
	 * context is later used for the system service and for receiver registration.
	 */
	public DownloadTask(@NonNull Context context, PluginListBean pluginListBean, @NonNull String zipDefaultSavePath) {
		super(context, pluginListBean, zipDefaultSavePath);
	}


	////////////////////////////////////////////////////////////////////////////////
	//
	// 方法
	//
	////////////////////////////////////////////////////////////////////////////////

	@Override
	public String getSavePath()
	{
		// String.replace swaps every occurrence of the first ct0.a value in the base path, not
		// just the first one.
		return super.getSavePath().replace(ct0.a(""), ct0.a(""));
	}

	@Override
	public void startDownload(String url, String savePath)
	{
		log(ct0.a("") + url + ct0.a("") + savePath);

		// 1.创建下载任务的Request
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		// 设置不允许漫游时下载
		request.setAllowedOverRoaming(false);
		// 设置下载过程中不显示通知
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
		// 下载管理器相关属性
		request.setTitle(title);
		request.setDescription(description);
		request.setVisibleInDownloadsUi(false);
		// 设置下载文件的保存路径
		File saveFile = new File(savePath);
		log(ct0.a("") + saveFile.getAbsolutePath());
		request.setDestinationUri(Uri.fromFile(saveFile));

		//
		// 2.开始下载
		//

		if (null == downloadManager)
		{
			// 获取系统的下载管理服务
			downloadManager = (DownloadManager) context.getSystemService(ct0.a(""));
		}

		// Stays false unless enqueue returns normally, so the receiver is registered only for a
		// download that was actually queued.
		boolean isDownloaded = false;
		if (null != downloadManager)
		{
			try
			{
				// The returned id is what queryDownloadStatus filters on. A later call overwrites
				// it, and the earlier download can then no longer be queried.
				downloadId = downloadManager.enqueue(request);
				isDownloaded = true;
			}
			catch (Exception e)
			{
				// An enqueue failure reaches the listener with the exception message, which may be
				// null. Without a listener it is only printed.
				e.printStackTrace();
				if (null != listener)
				{
					listener.onError(e.getMessage());
				}
			}
		}
		else
		{
			// A missing system service is reported only when a listener is set; otherwise
			// startDownload returns silently.
			if (null != listener)
			{
				listener.onError(ct0.a(""));
			}
		}

		// 3.注册完成广播
		if (isDownloaded)
		{
			// The receiver is unregistered in queryDownloadStatus once the download ends in
			// success or failure.
			context.registerReceiver(completeReceiver, new IntentFilter(ct0.a("")));
		}
	}

	/**
	 * 通知下载状态更新了
	 * @param task 下载任务
	 */
	public static void notifyDownloadChanged(DownloadTask task)
	{
		// Static entry point the anonymous receiver uses to reach the task's private status query.
		task.queryDownloadStatus();
	}

	/**
	 * 查询下载状态
	 */
	private void queryDownloadStatus() {
		// Filtering by downloadId gives at most the one row of this task's download.
		DownloadManager.Query query=new DownloadManager.Query();
		query.setFilterById(downloadId);
		// downloadManager is set here because the receiver is only registered after startDownload
		// obtained it and enqueued.
		Cursor c = downloadManager.query(query);
		// 该cursor对象只包含一条记录
		if(c.moveToFirst()){
			// 查询状态信息
			int status = c.getInt(c.getColumnIndex(ct0.a("")));
			// Only terminal states act. Success and failure each close the cursor, notify the base
			// class and unregister the receiver. Other states wait for the next broadcast.
			switch (status) {
				case DownloadManager.STATUS_PAUSED:
				case DownloadManager.STATUS_PENDING:
				case DownloadManager.STATUS_RUNNING:
					// 正在下载，不做任何事情
					break;
				case DownloadManager.STATUS_SUCCESSFUL:
					// 下载完成
					c.close();
					onDownloadSuccess();
					if (null != context && completeReceiver != null)
					{
						// 清理广播
						context.unregisterReceiver(completeReceiver);
					}
					break;
				case DownloadManager.STATUS_FAILED:
					// 下载失败
					LogUtils.logw(ct0.a(""), ct0.a(""));
					c.close();
					onDownloadError(ct0.a(""));
					if (null != context && completeReceiver != null)
					{
						// 清理广播
						context.unregisterReceiver(completeReceiver);
					}
					break;
			}
		}
		c.close();
	}
}
