package od.ckb.publisher;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The PublisherTest class runs each job from the command line, on folders of
 * its own
 * 
 */
class PublisherTest {
	/**
	 * JUnit makes a fresh directory for each test and deletes it afterwards; it is passed as
	 * DATA_TOP_PATH.
	 */
	@TempDir
	Path topPath;
	Path inputPath;
	Path outputRootPath;
	Path publishPath;

	/**
	 * This method creates the folders that every request needs
	 * 
	 * @throws IOException
	 *             when a folder can not be created
	 */
	@BeforeEach
	void createFolders() throws IOException {
		inputPath = Files.createDirectory(topPath.resolve("input"));
		outputRootPath = Files.createDirectory(topPath.resolve("output"));
		publishPath = Files.createDirectory(topPath.resolve("publish"));
		// Finished files are moved here, under DATA_TOP_PATH, so the tests reach it through
		// topPath.
		Files.createDirectory(topPath.resolve("processed"));
	}

	/**
	 * This method runs Publisher with the arguments and returns what it
	 * printed
	 * 
	 * @param requestType
	 *            PLANOGRAM or FLOORPLAN
	 * @param requestPublishType
	 *            STAGE or PUBLISH
	 * @param outputRootPublishPath
	 *            the publish path, or null to leave it out
	 * @return the standard output of the run
	 */
	private String runPublisher(String requestType, String requestPublishType,
			Path outputRootPublishPath) {
		// System.out is swapped to capture what main prints; the finally block restores it even
		// when main throws.
		PrintStream standardOutput = System.out;
		ByteArrayOutputStream printedOutput = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printedOutput, true));
		try {
			String[] arguments = { requestType, requestPublishType,
					inputPath.toString(), outputRootPath.toString(),
					topPath.toString(), String.valueOf(outputRootPublishPath) };
			// String.valueOf(null) gives the text "null", so the array is cut to five arguments
			// rather than passing that as a path.
			Publisher.main(outputRootPublishPath == null ? Arrays.copyOf(
					arguments, 5) : arguments);
		} finally {
			System.setOut(standardOutput);
		}
		return printedOutput.toString();
	}

	/**
	 * PLANOGRAM STAGE files a name into its series folder and processed, and
	 * leaves a bad or too short name in place as an error
	 */
	@Test
	void planogramStageFilesEachNameIntoItsSeriesFolder() throws IOException {
		// The series folder must already exist; without it the run fails, as
		// missingSeriesFolderGivesReturnCodeOne shows.
		Path seriesPath = Files.createDirectories(outputRootPath
				.resolve("US/1000 series/200 series"));
		Files.writeString(inputPath.resolve("US123-A.pdf"), "planogram");
		Files.writeString(inputPath.resolve("bad.pdf"), "bad");
		// "U1" and "US1" are errors for being too short; with bad.pdf that makes the three errors
		// asserted below.
		Files.writeString(inputPath.resolve("U1"), "too short");
		Files.writeString(inputPath.resolve("US1"), "too short");

		String printedOutput = runPublisher("PLANOGRAM", "STAGE", null);

		assertTrue(printedOutput.contains("Return code: 0"));
		assertTrue(printedOutput.contains("Files processed: 1"));
		assertTrue(printedOutput.contains("Files in error: 3"));
		assertTrue(Files.exists(seriesPath.resolve("US123-A.pdf")));
		assertTrue(Files.exists(topPath.resolve("processed/US123-A.pdf")));
		assertFalse(Files.exists(inputPath.resolve("US123-A.pdf")));
		assertTrue(Files.exists(inputPath.resolve("bad.pdf")));
	}

	/**
	 * PLANOGRAM PUBLISH publishes each listed name that is staged under its
	 * short name, nothing for a listed name that is not staged, and counts a
	 * name with no '-' as an error
	 */
	@Test
	void planogramPublishCopiesStagedPdfUnderShortName() throws IOException {
		Path stagedPath = Files.createDirectories(
				outputRootPath.resolve("US/0900 series/100 series")).resolve(
				"U00123400-A.pdf");
		Files.writeString(stagedPath, "planogram");
		// Three entries: one staged, one not staged (no output and not an error), and one with no
		// '-' (the single error).
		Files.writeString(inputPath.resolve("poglist.txt"),
				"U00123400-A\nU00555500-B\nU0012\n");

		String printedOutput = runPublisher("PLANOGRAM", "PUBLISH",
				publishPath);

		assertTrue(printedOutput.contains("Return code: 0"));
		assertTrue(printedOutput.contains("Files processed: 1"));
		assertTrue(printedOutput.contains("Files in error: 1"));
		assertTrue(Files.exists(publishPath.resolve("U1234.pdf")));
		assertFalse(Files.exists(publishPath.resolve("U5555.pdf")));
		// The staged pdf is moved to processed, not copied, so it no longer exists at its staged
		// path.
		assertTrue(Files.exists(topPath.resolve("processed/U00123400-A.pdf")));
		assertFalse(Files.exists(stagedPath));
		assertFalse(Files.exists(inputPath.resolve("U00123400-A")));
	}

	/**
	 * FLOORPLAN PUBLISH moves every input file to the output root and
	 * processed
	 */
	@Test
	void floorplanPublishMovesEveryFile() throws IOException {
		Files.writeString(inputPath.resolve("store-1.pdf"), "floorplan");
		Files.writeString(inputPath.resolve("store-2.dwg"), "floorplan");

		String printedOutput = runPublisher("FLOORPLAN", "PUBLISH", null);

		assertTrue(printedOutput.contains("Files processed: 2"));
		for (String fileName : new String[] { "store-1.pdf", "store-2.dwg" }) {
			assertTrue(Files.exists(outputRootPath.resolve(fileName)));
			assertTrue(Files.exists(topPath.resolve("processed").resolve(fileName)));
		}
		// Every input file must be gone from the input folder.
		assertTrue(Files.list(inputPath).findAny().isEmpty());
	}

	/**
	 * A wrong type, a missing publish path or a missing poglist.txt gives
	 * return code 1 and moves nothing
	 */
	@Test
	void badRequestsGiveReturnCodeOneAndMoveNothing() throws IOException {
		Files.writeString(inputPath.resolve("store-1.pdf"), "floorplan");

		// STAGE is not accepted for FLOORPLAN.
		assertTrue(runPublisher("FLOORPLAN", "STAGE", null).contains(
				"Return code: 1"));
		// The message text is matched exactly, so rewording it breaks this assertion.
		assertTrue(runPublisher("PLANOGRAM", "PUBLISH", publishPath)
				.contains("poglist.txt ==> file does not exists"));
		// A publish path that does not exist fails the FLOORPLAN PUBLISH request.
		assertTrue(runPublisher("FLOORPLAN", "PUBLISH",
				topPath.resolve("missing")).contains("Return code: 1"));

		// With poglist.txt present, only the missing publish path is wrong
		Files.writeString(inputPath.resolve("poglist.txt"), "U00123400-A\n");
		assertTrue(runPublisher("PLANOGRAM", "PUBLISH", null).contains(
				"Return code: 1"));
		assertFalse(Files.exists(inputPath.resolve("U00123400-A")));

		// None of the failed runs above may move the input file or write output.
		assertTrue(Files.exists(inputPath.resolve("store-1.pdf")));
		assertTrue(Files.list(outputRootPath).findAny().isEmpty());
	}

	/**
	 * A series folder that does not exist stops the run with return code 1
	 * and leaves the input in place
	 */
	@Test
	void missingSeriesFolderGivesReturnCodeOne() throws IOException {
		Files.writeString(inputPath.resolve("US123-A.pdf"), "planogram");

		assertTrue(runPublisher("PLANOGRAM", "STAGE", null).contains(
				"Return code: 1"));
		assertTrue(Files.exists(inputPath.resolve("US123-A.pdf")));
	}

}
