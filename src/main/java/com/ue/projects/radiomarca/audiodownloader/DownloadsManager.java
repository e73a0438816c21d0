/*
 * Single shared object that turns download requests into intents with action strings sent to
 * DownloadsService. Start and stop requests build the same file name from the item's name, date
 * and hour, so both refer to the same download. Before sending a start, the code checks the
 * download folder for a finished audio file or a temp part file, together with the DownloadDB row,
 * to skip duplicates. Deletion removes the audio file and its row, or sends a stop when no
 * finished file exists. The running flag is only stored here, through its setter.
 */
package com.ue.projects.radiomarca.audiodownloader;

import android.content.Context;
import android.content.Intent;

import com.ue.projects.radiomarca.audiodownloader.db.DownloadDB;
import com.ue.projects.radiomarca.datatypes.programacion.Downloadable;

import java.io.File;
import java.util.ArrayList;

public class DownloadsManager {
	/**
	 * Nothing in this class changes this flag; it holds whatever setIsRunning last stored and
	 * starts false.
	 */
	private boolean running = false;

	private static DownloadsManager INSTANCE;

	/**
	 * In the constructor call to service to her init
     */
	private DownloadsManager(Context context){
		// The init intent is sent only when the single instance is created, so it goes out once
		// per process.
		Intent intent = new Intent(context, DownloadsService.class);
		intent.setAction("com.ue.projects.radiomarca.action.init");
		context.startService(intent);
	}

	/**
	 * To get the manager, in synchronized method to avoid problems
     */
	public static DownloadsManager getInstance(Context context) {
		// Only the first caller's context is used to build the instance; later contexts are
		// ignored.
		if (INSTANCE == null) {
			synchronized(DownloadsManager.class) {
				if (INSTANCE == null){
					INSTANCE = new DownloadsManager(context);
				}
			}
		}
		return INSTANCE;
	}

	/**
	 * To start a file download
     */
	public void startDownload(Context context, Downloadable downloadData) {
		// Without a connection the request is dropped silently.
		if(DownloadsUtils.isConnectOrConnecting(context)) {
			String name;
			boolean fromPodcast = false;

			// A name that already contains "_" is taken as a complete file name and marked
			// fromPodcast.
			if (downloadData.getNombre().contains("_")) {
				name = downloadData.getNombre();
				fromPodcast = true;
			} else if (downloadData.getFecha() != null && downloadData.getHora() != null) {
				// Example: nombre "Show", fecha "F", hora "10:30" gives "Show_F_10-30", so the
				// name contains no colon.
				name = downloadData.getNombre() + "_" + downloadData.getFecha() + "_" + downloadData.getHora().replace(":", "-");
			} else {
				name = downloadData.getNombre();
			}

			// Names that already contain "_" are always sent to the service
			if(!fileExistsOrDownloading(context, downloadData.getId(), name, downloadData.getPodcastURL(), downloadData.getFecha(), downloadData.getHora(), downloadData.getSpeaker(), downloadData.getDuracion()) || fromPodcast) {
				Intent intent = new Intent(context, DownloadsService.class);
				intent.setAction("com.ue.projects.radiomarca.action.start");
				intent.putExtra("id", downloadData.getId());
				intent.putExtra("name", name);
				intent.putExtra("url", downloadData.getPodcastURL());
				intent.putExtra("date", downloadData.getFecha());
				intent.putExtra("hour", downloadData.getHora());
				intent.putExtra("speaker", downloadData.getSpeaker());
				intent.putExtra("duration", downloadData.getDuracion());
				context.startService(intent);
			}
		}
	}

	/**
	 * To stop a file download
	 */
	public void stopDownload(Context context, Downloadable downloadable) {
		if (context == null){
			return;
		}

		String name = downloadable.getNombre();

		// Mirrors the naming in startDownload so the stop carries the same name as the start.
		if(downloadable.getFecha() != null && downloadable.getHora() != null &&
				!name.contains("_")) {
			name = downloadable.getNombre() + "_" + downloadable.getFecha() + "_" + downloadable.getHora().replace(":", "-");
		}

		Intent intent = new Intent(context, DownloadsService.class);
		intent.setAction("com.ue.projects.radiomarca.action.stop");
		intent.putExtra("id", downloadable.getId());
		intent.putExtra("name", name);
		context.startService(intent);
	}

	/**
	 * To check if exits file already downloaded or on download
	 */
	private boolean fileExistsOrDownloading(Context context, String id, String name, String audioURL, String date, String hour, String speaker, String duration) {
		boolean result = false;
		File file = new File(DownloadsUtils.folder + File.separator + name + DownloadsUtils.audioFile);
		if(file.exists()) {
			// A finished file with no database row is registered, first inserted and then marked
			// "completed" with its size in bytes.
			if(DownloadDB.getInstance(context).getDownload(id) == null) {
				DownloadDB.getInstance(context).insertDownload(id, name, audioURL, date, hour, speaker, duration);
				DownloadDB.getInstance(context).updateDownload(id, name, audioURL, "completed", (int) file.length());
			}
			result = true;
		} else {
			// A part file blocks a new start only if its row is "downloading" or "init"; with no
			// row or another state, the download is sent again.
			File filePart = new File(DownloadsUtils.folder + File.separator + name + DownloadsUtils.tempFile);
			if(filePart.exists()) {
				if(DownloadDB.getInstance(context).getDownload(id) != null && (DownloadDB.getInstance(context).getDownload(id).getEstado().equals("downloading") || DownloadDB.getInstance(context).getDownload(id).getEstado().equals("init"))) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * To remove a downloaded file
	 */
	public void deleteDownloads(Context context, ArrayList<Downloadable> downloadables) {
		File file;

		for (int i = 0; i < downloadables.size(); i++) {
			// A null context ends the loop before any row or file is touched.
			if (context == null){
				return;
			}

			//Update to deleting when start delete
			DownloadDB.getInstance(context).updateDownload(downloadables.get(i).getId(), "", "", "deleting", 0);

			// The path uses getNombre as stored, without the date and hour added in startDownload.
			file = new File(DownloadsUtils.folder + File.separator + downloadables.get(i).getNombre() + DownloadsUtils.audioFile);

			if (file.exists()) {
				if (file.delete()) {
					//After delete remove it from the database
					DownloadDB.getInstance(context).deleteDownload(downloadables.get(i).getId(), "");
				}else{
					//Update to error when has error
					DownloadDB.getInstance(context).updateDownload(downloadables.get(i).getId(), "", "", "error", 0);
				}
			}else{
				// With no finished file, a stop is sent instead; the row stays marked "deleting"
				// here.
				stopDownload(context, downloadables.get(i));
			}
		}
	}

	public boolean isServiceRunning(){
		return running;
	}

	public void setIsRunning(boolean running){
		this.running = running;
	}
}
