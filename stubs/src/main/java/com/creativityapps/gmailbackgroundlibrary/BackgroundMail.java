/*
 * Builder methods only set fields on one BackgroundMail, so the last value set wins. send runs
 * writeToOutbox off the main thread in an AsyncTask; back on the main thread it dismisses any
 * progress dialog and calls onSuccess or onFail. Both show their toast only with process
 * visibility on, so without it the caller sees nothing either way. An IOException while writing,
 * such as an attachment that cannot be read, deletes the partly written file and counts as a
 * failure.
 */
package com.creativityapps.gmailbackgroundlibrary;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the Gmail background mail library (com.creativityapps:gmailbackgroundlibrary),
 * which cannot be had here. It keeps the library's builder, with only the members the app calls,
 * but sends nothing over the network: each message is written, with its attachments, as one MIME
 * file (.eml) into the outbox folder of the app's files directory. Then the success or the
 * failure callback runs, which shows the matching message as the library does. The password is
 * taken but not used.
 */
public class BackgroundMail {

	public static final String OUTBOX_FOLDER = "outbox";

	private final Context context;
	private String username;
	private String password;
	private String mailto;
	private String subject;
	private String body;
	private String[] attachments = new String[0];
	private int sendingMessage;
	private int sendingMessageSuccess;
	private int sendingMessageError;
	private boolean processVisibility;

	private BackgroundMail(Context context) {
		this.context = context;
	}

	public static Builder newBuilder(Context context) {
		return new Builder(context);
	}

	/**
	 * Writes the message in the background; with process visibility a progress dialog shows the
	 * sending message meanwhile.
	 */
	public void send() {
		new AsyncTask<Void, Void, Boolean>() {
			private ProgressDialog progressDialog;

			@Override
			protected void onPreExecute() {
				if (processVisibility) {
					progressDialog = ProgressDialog.show(context, "", context.getString(sendingMessage));
				}
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					writeToOutbox();
					return true;
				} catch (IOException e) {
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean sent) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				if (sent) {
					onSuccess();
				} else {
					onFail();
				}
			}
		}.execute();
	}

	private void onSuccess() {
		if (processVisibility) {
			Toast.makeText(context, sendingMessageSuccess, Toast.LENGTH_SHORT).show();
		}
	}

	private void onFail() {
		if (processVisibility) {
			Toast.makeText(context, sendingMessageError, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * One file per message, named by the time it was written; a missing attachment fails the
	 * whole message.
	 */
	File writeToOutbox() throws IOException {
		File outbox = new File(context.getFilesDir(), OUTBOX_FOLDER);
		if (!outbox.isDirectory() && !outbox.mkdirs()) {
			throw new IOException("Cannot create " + outbox);
		}
		File message = new File(outbox, "mail-" + System.currentTimeMillis() + ".eml");
		String boundary = "----=_Part_" + System.nanoTime();
		try (Writer out = new OutputStreamWriter(new FileOutputStream(message), StandardCharsets.UTF_8)) {
			out.write("From: " + username + "\r\n");
			out.write("To: " + mailto + "\r\n");
			out.write("Subject: " + subject + "\r\n");
			out.write("MIME-Version: 1.0\r\n");
			out.write("Content-Type: multipart/mixed; boundary=\"" + boundary + "\"\r\n\r\n");
			out.write("--" + boundary + "\r\n");
			out.write("Content-Type: text/plain; charset=UTF-8\r\n\r\n");
			out.write(body + "\r\n");
			for (String path : attachments) {
				File file = new File(path);
				out.write("--" + boundary + "\r\n");
				out.write("Content-Type: application/octet-stream; name=\"" + file.getName() + "\"\r\n");
				out.write("Content-Transfer-Encoding: base64\r\n");
				out.write("Content-Disposition: attachment; filename=\"" + file.getName() + "\"\r\n\r\n");
				out.write(Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.DEFAULT));
			}
			out.write("--" + boundary + "--\r\n");
		} catch (IOException e) {
			message.delete();
			throw e;
		}
		return message;
	}

	public static class Builder {
		private final BackgroundMail mail;

		private Builder(Context context) {
			mail = new BackgroundMail(context);
		}

		public Builder withUsername(String username) {
			mail.username = username;
			return this;
		}

		public Builder withPassword(String password) {
			mail.password = password;
			return this;
		}

		/** Recipients, separated by commas. */
		public Builder withMailto(String mailto) {
			mail.mailto = mailto;
			return this;
		}

		public Builder withSubject(String subject) {
			mail.subject = subject;
			return this;
		}

		public Builder withBody(String body) {
			mail.body = body;
			return this;
		}

		public Builder withSendingMessage(int sendingMessage) {
			mail.sendingMessage = sendingMessage;
			return this;
		}

		public Builder withSendingMessageSuccess(int sendingMessageSuccess) {
			mail.sendingMessageSuccess = sendingMessageSuccess;
			return this;
		}

		public Builder withSendingMessageError(int sendingMessageError) {
			mail.sendingMessageError = sendingMessageError;
			return this;
		}

		/** Paths of the files to attach. */
		public Builder withAttachments(String... attachments) {
			mail.attachments = attachments;
			return this;
		}

		/** Whether progress and result are shown to the user. */
		public Builder withProcessVisibility(boolean processVisibility) {
			mail.processVisibility = processVisibility;
			return this;
		}

		public void send() {
			mail.send();
		}
	}
}
