package unnamed;

import android.os.AsyncTask;
import android.util.JsonReader;

import java.io.IOException;

/**
 * Parses a {@link ParseContext} from a {@link JsonReader} in the background and hands the
 * result to the listener once complete.
 */
public final class JsonParseTask extends AsyncTask<JsonReader, Void, ParseContext>
		implements Cancellable {
	public final ParseListener callback;

	public JsonParseTask(ParseListener loadedListener) {
		super();
		this.callback = loadedListener;
	}

	@Override
	public ParseContext doInBackground(JsonReader... params) {
		try {
			// static parse method reached through a typed null reference
			return ((ParseContext.Parser) null).parse(params[0]);
		} catch (IOException e) {
			// An IO failure is thrown again as an unchecked exception from the background thread.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onPostExecute(ParseContext composition) {
		// Runs on the main thread with the parsed result.
		callback.onParsed(composition);
	}

	@Override
	public void cancel() {
		// Interrupts the background thread if it is running.
		cancel(true);
	}
}
