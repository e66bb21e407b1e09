package Game.skyraider;

import java.io.IOException;
import java.io.InputStream;

class TextReader {
	public TextReader() {
	}

	// Read an integer from an input stream whose bytes are shifted up by 12
	// Integers must be delimited by a space or end of line, or read fails
	static int ReadInt(InputStream aStream) {
		int c = 0, shift = 12;
		StringBuffer buf = new StringBuffer(); // accumulates characters read
												// from the stream

		try {
			c = aStream.read(); // read() gets the new character from input
								// stream, aStream
		} catch (IOException e) {
		}
		// The end-of-stream value -1 is kept as it is and not shifted, so the loop can still stop
		// on it.
		if (c != -1)
			c -= shift;
		// Characters other than digits are skipped rather than rejected, so a minus sign is lost
		// and only non-negative values come out.
		while (c != -1 && c != ' ' && c != '\n') { // spaces or newlines
													// delimit
														// input values
			if (c >= '0' && c <= '9')
				buf.append((char) c);
			try {
				c = aStream.read(); // read() gets the new character from
									// input stream, aStream
			} catch (IOException e) {
			}
			if (c != -1)
				c -= shift;
		}
		// If no digits came before the delimiter or end of stream, the buffer is empty and
		// parseInt throws NumberFormatException.
		return Integer.parseInt(buf.toString());
	}

	// Read an integer from an input stream
	// Integers must be delimited by a space or end of line, or read fails
	static int ReadStdInt(InputStream aStream) {
		int c = 0;
		StringBuffer buf = new StringBuffer(); // accumulates characters read
												// from the stream

		try {
			c = aStream.read(); // read() gets the new character from input
								// stream, aStream
		} catch (IOException e) {
		}
		while (c != -1 && c != ' ' && c != '\n') { // spaces or newlines
													// delimit
														// input values
			if (c >= '0' && c <= '9')
				buf.append((char) c);
			try {
				c = aStream.read(); // read() gets the new character from
									// input stream, aStream
			} catch (IOException e) {
			}
		}
		return Integer.parseInt(buf.toString());
	}
}
