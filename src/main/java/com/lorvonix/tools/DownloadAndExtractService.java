/*
 * Downloads a file from the URL in the intent and then extracts it as a zip archive into a target
 * directory. Every stage is reported through local broadcasts that carry the current download id.
 * onHandleIntent runs downloadFile first and calls extractDownload only if the download completed.
 * Extraction progress arrives through the onProgress callback that ZipUtils.unzip invokes on this
 * service. The cancelled flag and currentId are read here but never set here.
 */
package com.lorvonix.tools;

import common.FileUtils;
import app.prompts.IntentWorkerService;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvonix.tools.ZipUtils.ProgressListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadAndExtractService extends IntentWorkerService implements
		ProgressListener {
	public class LocalBinder extends Binder {
	}

	/**
	 * The binder has no members, so a bound client gets a handle to the service and nothing more.
	 */
	private final IBinder binder = new LocalBinder();

	public DownloadAndExtractService() {
		super(DownloadAndExtractService.class.getSimpleName());
	}

	/**
	 * Delete file or directory passed to intent.
	 */
	private void deleteExtra(Intent intent, String key) {
		Bundle extras = intent.getExtras();

		// A missing key yields null and nothing is deleted. A directory is removed through
		// FileUtils.deleteDirectory and a plain file with File.delete.
		String path = extras.getString(key);

		if (path != null) {
			File file = new File(path);
			if (file.isDirectory()) {
				FileUtils.deleteDirectory(file);
			} else {
				file.delete();
			}
		}
	}

	/**
	 * Downloader.
	 * 
	 * @param intent
	 *            The intent contains 'url' and 'download_file'.
	 * @return true if the download is finished, false otherwise
	 */
	private boolean downloadFile(Intent intent) {
		// Reads the "url" and "download_file" string extras. download_file is the full path of the
		// local file to write.
		final String url_string = intent.getStringExtra("url");
		final String download_file = intent.getStringExtra("download_file");

		try {
			URL url = new URL(url_string);
			URLConnection connection = url.openConnection();
			connection.connect();

			// this will be useful so that you can show a typical 0-100%
			// progress bar
			int fileLength = connection.getContentLength();

			// download the file
			InputStream input = new BufferedInputStream(url.openStream());

			// Establish output stream.
			final File downloadFile = new File(download_file);
			// A leftover file at the target path is removed first, and missing parent directories
			// are created before the output stream opens.
			if (downloadFile.exists()) {
				downloadFile.delete();
			}
			downloadFile.getParentFile().mkdirs();

			OutputStream output = new FileOutputStream(download_file);

			// Start writing...
			byte buffer[] = new byte[4096];
			int count;
			long total = 0;
			int last_progress = -1;

			// Sends the expected length, which is -1 when the server does not report one.
			this.sendDownloadStarted(fileLength);

			while ((count = input.read(buffer)) != -1) {
				// Check cancellation.
				if (this.cancelled) {
					output.flush();
					output.close();
					input.close();

					// Remove unfinished download.
					if (downloadFile.exists()) {
						downloadFile.delete();
					}

					this.sendDownloadCancelled();

					return false;
				}

				total += count;

				// With no length given (-1) no progress is known until the end.
				int new_progress = fileLength > 0 ? (int) (total * 100 / fileLength) : last_progress;
				if ((new_progress) != last_progress) {
					this.sendDownloadProgress(new_progress, fileLength);
					last_progress = new_progress;
				}

				output.write(buffer, 0, count);
			}

			output.flush();
			output.close();
			input.close();

			// A closing 100 is always sent, even when the length was unknown or 100 was already
			// broadcast in the loop.
			this.sendDownloadProgress(100, fileLength);
			this.sendDownloadFinished();

			return true;
		} catch (IOException e) {
			e.printStackTrace();

			this.sendDownloadFailed();
		}

		return false;
	}

	/**
	 * Extract downloaded file to target_dir.
	 */
	private void extractDownload(Intent intent) {
		// Reads the "download_file" and "destination_directory" extras. The destination is joined
		// to entry names with no separator added, so it must end with one.
		final String download_file = intent.getExtras().getString(
				"download_file");
		final String target_dir = intent.getExtras().getString(
				"destination_directory");

		// Remove the files and directories passed in the intent.
		deleteExtra(intent, "file_dir_delete_1");
		// Up to three paths named by the caller are deleted before extraction. Keys that are
		// absent are skipped.
		deleteExtra(intent, "file_dir_delete_2");
		deleteExtra(intent, "file_dir_delete_3");

		// Create target directory if not yet existent.
		ZipUtils.ensureDirectory(target_dir, "");

		// Extract file.
		boolean success = ZipUtils.unzip(download_file, target_dir, this);
		if (success) {
			this.sendExtractionFinished();
		} else {
			this.sendExtractionFailed();
		}

		// downloaded file no longer needed.
		new File(download_file).delete();
	}

	/**
	 * Broadcast that the download was cancelled.
	 */
	private void sendDownloadCancelled() {
		Intent intent_to_send = new Intent();
		intent_to_send.setAction("com.lorvonix.mirror.intent.action.DOWNLOAD_CANCELLED");
		// Every broadcast carries the same "download_id" extra, so receivers can tell which job it
		// belongs to.
		intent_to_send.putExtra("download_id", this.currentId);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent_to_send);
	}

	/**
	 * Broadcast that the download failed.
	 */
	private void sendDownloadFailed() {
		Intent intent_to_send = new Intent();
		intent_to_send.setAction("com.lorvonix.mirror.intent.action.DOWNLOAD_FAILED");
		intent_to_send.putExtra("download_id", this.currentId);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent_to_send);
	}

	/**
	 * Broadcast that the download finished.
	 */
	private void sendDownloadFinished() {
		Intent intent_to_send = new Intent();
		intent_to_send.setAction("com.lorvonix.mirror.intent.action.DOWNLOAD_FINISHED");
		intent_to_send.putExtra("download_id", this.currentId);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent_to_send);
	}

	/**
	 * Send download progress feedback to receiver via broadcast.
	 */
	private void sendDownloadProgress(int progress, int file_length) {
		Intent intent_to_send = new Intent();
		intent_to_send.setAction("com.lorvonix.mirror.intent.action.DOWNLOAD_PROGRESS");
		intent_to_send.putExtra("download_id", this.currentId);
		intent_to_send.putExtra("progress", progress);
		intent_to_send.putExtra("file_length", file_length);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent_to_send);
	}

	/**
	 * Broadcast that the download started.
	 */
	private void sendDownloadStarted(int file_length) {
		Intent intent_to_send = new Intent();
		intent_to_send.setAction("com.lorvonix.mirror.intent.action.DOWNLOAD_STARTED");
		intent_to_send.putExtra("download_id", this.currentId);
		intent_to_send.putExtra("file_length", file_length);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent_to_send);
	}

	/**
	 * Broadcast that the extraction failed.
	 */
	private void sendExtractionFailed() {
		Intent intent_to_send = new Intent();
		intent_to_send
				.setAction("com.lorvonix.mirror.intent.action.EXTRACTION_FAILED");
		intent_to_send.putExtra("download_id", this.currentId);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent_to_send);
	}

	/**
	 * Broadcast that the extraction finished.
	 */
	private void sendExtractionFinished() {
		Intent intent_to_send = new Intent();
		intent_to_send
				.setAction("com.lorvonix.mirror.intent.action.EXTRACTION_FINISHED");
		intent_to_send.putExtra("download_id", this.currentId);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent_to_send);
	}

	/**
	 * Send extraction progress to listener.
	 */
	@Override
	public void onProgress(int progress) {
		Intent intent_to_send = new Intent();
		intent_to_send
				.setAction("com.lorvonix.mirror.intent.action.EXTRACTION_PROGRESS");
		intent_to_send.putExtra("download_id", this.currentId);
		intent_to_send.putExtra("progress", progress);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent_to_send);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Extraction runs only when downloadFile returns true. Cancelled and failed downloads stop
		// here.
		if (this.downloadFile(intent)) {
			this.extractDownload(intent);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return this.binder;
	}
}
