package com.pelmeria.android.service.sync;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.background.systemjob.SystemJobService;

import host.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import start.AppDriver;
import start.LoginTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the background sync. The app's start schedules the periodic background sync with
 * WorkManager, whose job waits for an idle device, a network and enough storage; once the system
 * reports these conditions hold and starts the job, the worker syncs the user's data with the
 * server while the app is in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncTest extends LoginTestBase {

	@Test
	public void scheduledWorkerSyncsTheUsersDataWhenItsConditionsHold() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1");
		driver.click("C-10001");
		driver.click("Done");
		driver.background();
		Context app = RuntimeEnvironment.getApplication();

		// This name must match the unique work name the app enqueues. Exactly one entry is
		// expected.
		List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ifx.backgroundSync.work").get();
		assertEquals(1, work.size());
		assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
		JobInfo job = null;
		// A job is matched to the work by the work spec id that WorkManager stores in the job's
		// extras.
		for (JobInfo j : ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
			if (work.get(0).getId().toString().equals(j.getExtras().getString("EXTRA_WORK_SPEC_ID"))) {
				job = j;
			}
		}
		assertTrue(job != null && job.isRequireDeviceIdle() && job.isRequireStorageNotLow()
				&& job.getNetworkType() == JobInfo.NETWORK_TYPE_ANY);

		// the system's part: the conditions hold, so it starts the job
		int before = ShopServer.running().syncCalls().size();
		SystemJobService service = Robolectric.buildService(SystemJobService.class).create().get();
		// This argument list must fit the JobParameters constructor of the SDK level Robolectric
		// runs under.
		service.onStartJob(new JobParameters(null, "", job.getId(), job.getExtras(), null, null, 0,
				false, false, false, null, null, null));
		boolean userSynced = false;
		// Up to 50 settle rounds. The loop ends as soon as one matching call has appeared since
		// the job started.
		for (int i = 0; i < 50 && !userSynced; i++) {
			driver.settle(200, 400);
			for (String call : ShopServer.running().syncCalls().subList(before, ShopServer.running().syncCalls().size())) {
				userSynced |= call.startsWith("50") && !call.endsWith("since=0");
			}
		}
		assertTrue(ShopServer.running().syncCalls().toString(), userSynced);
	}
}
