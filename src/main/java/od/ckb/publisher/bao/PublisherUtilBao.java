package od.ckb.publisher.bao;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * The PublisherUtilBao class holds the helpers shared by the processing
 * classes
 * 
 */
public class PublisherUtilBao {

	/**
	 * This method writes one line of the program's log to standard output:
	 * the current date and time, then the message
	 * 
	 * @param message
	 *            the text to log
	 */
	public static void logWithCurrentDateTime(String message) {

		// Local time to the second on a 24-hour clock (HH), with no zone shown.
		System.out.println(LocalDateTime.now().format(
				DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
				+ " " + message);

	}

}
