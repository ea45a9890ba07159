package od.ckb.publisher.bao;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.DirectoryIteratorException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import od.ckb.publisher.bean.PublisherRequestBean;
import od.ckb.publisher.bean.PublisherResponseBean;

/**
 * The PublisherBao class is the main processing class of this program
 * 
 */
public class PublisherBao {
	public String dataTopPath;

	/**
	 * This method is the main method that calls all other methods
	 * 
	 * @param publisherRequestBean
	 *            Includes all the parameters needed to proceed with the
	 *            publishing request
	 * @return This response bean includes all the parameters needed to complete
	 *         the request
	 */

	public PublisherResponseBean publish(
			PublisherRequestBean publisherRequestBean) {

		// create and initialize local variables

		PublisherResponseBean publisherResponseBean = new PublisherResponseBean();

		boolean errorsFound = false;

		// Populate response bean with input values.

		publisherResponseBean.setPublisherRequestBean(publisherRequestBean);

		// call methods

		// Validate Request

		errorsFound = validatePublishingRequest(publisherRequestBean);

		// Processing runs only when validation passes. Otherwise the counts in the response are
		// never set.
		if (!errorsFound) {

			// Proceed to process the request
			errorsFound = processPublishingRequest(publisherRequestBean,
					publisherResponseBean);

		}

		// Populate errors in response bean

		if (errorsFound) {

			// Return code 1 means validation or processing failed, and 0 means success. Per-file
			// name errors are reported only through the error count and do not change this code.
			publisherResponseBean.setReturnCode(1);
			publisherResponseBean.setReturnMessage("Errors found. See previos messages");

		} else {
 
			publisherResponseBean.setReturnCode(0);
			publisherResponseBean.setReturnMessage("Request was proceesed successfully");

		}
		return publisherResponseBean;

	}

	/**
	 * This method is to validate the request prior to process.
	 * 
	 * @param publisherRequestBean
	 *            Includes all the parameters needed to proceed the publishing
	 *            request
	 * @return boolean indicates whether the request has any errors or not.
	 */
	private boolean validatePublishingRequest(
			PublisherRequestBean publisherRequestBean) {

		// create and initialize local variables

		boolean errosFound = false;

		// Both the request type and the publish type are compared with equals on the getter's
		// result, so a null type throws NullPointerException instead of being logged as an error.
		if (publisherRequestBean.getRequestType().equals("PLANOGRAM")
				|| publisherRequestBean.getRequestType().equals("FLOORPLAN")) {
			// Nothing to do. Valid value ==> do nothing
		} else {

			PublisherUtilBao
					.logWithCurrentDateTime("Invalid request type. Value provided is: "
							+ publisherRequestBean.getRequestType());

			errosFound = true;

		}

		// If PLANNOGRAM then STAGE or PUBLISH are valid values

		if (publisherRequestBean.getRequestType().equals("PLANOGRAM")) {

			if (publisherRequestBean.getRequestPublishType().equals("STAGE")
					|| publisherRequestBean.getRequestPublishType().equals(
							"PUBLISH")) {
				// Nothing to do
			} else {

				PublisherUtilBao
						.logWithCurrentDateTime("Invalid request publish type for PLANNOGRAM. Valid values are STAGE and PUBLISH. Value provided is: "
								+ publisherRequestBean.getRequestPublishType());

				errosFound = true;

			}

			// Validate outputRootPublishPath is not null if request is
			// Planogram and PUBLISH

			if (publisherRequestBean.getRequestPublishType().equals("PUBLISH")
					& publisherRequestBean.getOutputRootPublishPath() == null) {

				PublisherUtilBao
						.logWithCurrentDateTime("Invalid request. outputRootPublishPath can not be nulls for PLANNOGRAM PUBLISHING ");

				errosFound = true;

			}

		}

		// If FLOORPLAN then PUBLISH is valid value

		if (publisherRequestBean.getRequestType().equals("FLOORPLAN")) {

			if (publisherRequestBean.getRequestPublishType()
					.equals("PUBLISH")) {

				// Nothing to do
			} else {

				PublisherUtilBao
						.logWithCurrentDateTime("Invalid request publish type for FLOORPLAN. Valid value is PUBLISH. Value provided is: "
								+ publisherRequestBean.getRequestPublishType());

				errosFound = true;

			}

		}

		// check directory value tied to inputPath exists and read and write
		// are enabled
		Path directoryPath = Paths.get(publisherRequestBean.getInputPath());

		if (!Files.exists(directoryPath)) {

			PublisherUtilBao.logWithCurrentDateTime(directoryPath.toString()
					+ " ==> Directory does not exists");

			errosFound = true;

		}

		if (!Files.isReadable(directoryPath)) {

			PublisherUtilBao.logWithCurrentDateTime(directoryPath.toString()
					+ " ==> Driectory is not readable");

			errosFound = true;

		}

		if (!Files.isWritable(directoryPath)) {

			PublisherUtilBao.logWithCurrentDateTime(directoryPath.toString()
					+ " ==> Driectory is not writable");

			errosFound = true;

		}

		// Verify if poglist.txt exists if request is Planogram and PUBLISH
		directoryPath = Paths.get(publisherRequestBean.getInputPath()
				+ File.separator + "poglist.txt");
		if (publisherRequestBean.getRequestType().equals("PLANOGRAM")
				& publisherRequestBean.getRequestPublishType().equals("PUBLISH")) {
			if (!Files.exists(directoryPath)) {

				PublisherUtilBao.logWithCurrentDateTime(directoryPath
						.toString() + " ==> file does not exists");

				errosFound = true;

			}
		}

		// check directory value tied to outputRootPath exists exists and read
		// and write is enabled

		directoryPath = Paths.get(publisherRequestBean.getOutputRootPath());

		if (!Files.exists(directoryPath)) {

			PublisherUtilBao.logWithCurrentDateTime(directoryPath.toString()
					+ " ==> Directory does not exists");

			errosFound = true;

		}

		if (!Files.isReadable(directoryPath)) {

			PublisherUtilBao.logWithCurrentDateTime(directoryPath.toString()
					+ " ==> Driectory is not readable");

			errosFound = true;

		}

		if (!Files.isWritable(directoryPath)) {

			PublisherUtilBao.logWithCurrentDateTime(directoryPath.toString()
					+ " ==> Driectory is not writable");

			errosFound = true;

		}

		// check directory value tied to outputPublishPath exists exists and
		// read
		// and write is enabled

		if (publisherRequestBean.getOutputRootPublishPath() != null) {

			directoryPath = Paths.get(publisherRequestBean
					.getOutputRootPublishPath());

			if (!Files.exists(directoryPath)) {

				PublisherUtilBao.logWithCurrentDateTime(directoryPath
						.toString() + " ==> Directory does not exists");

				errosFound = true;

			}

			if (!Files.isReadable(directoryPath)) {

				PublisherUtilBao.logWithCurrentDateTime(directoryPath
						.toString() + " ==> Driectory is not readable");

				errosFound = true;

			}

			if (!Files.isWritable(directoryPath)) {

				PublisherUtilBao.logWithCurrentDateTime(directoryPath
						.toString() + " ==> Driectory is not writable");

				errosFound = true;

			}

		}

		return errosFound;

	}

	/**
	 * This method is to to process the publishing request
	 * 
	 * @param publisherRequestBean
	 *            Includes all the parameters needed to proceed with the
	 *            publishing request
	 * @param publisherResponseBean
	 *            includes all the parameters needed to complete the publishing
	 *            request
	 * @return boolean indicates whether errors occur during processing
	 */
	private boolean processPublishingRequest(
			PublisherRequestBean publisherRequestBean,
			PublisherResponseBean publisherResponseBean) {

		// create and initialize local variables

		boolean errosFound = false;
		int inputFileCount = 0;
		int processedFileCount = 0;
		int errorFileCount = 0;

		// if request type is planogram and request publish type is PUBLISH then
		// call create pogfile method

		if (publisherRequestBean.getRequestType().equals("PLANOGRAM")
				& publisherRequestBean.getRequestPublishType().equals("PUBLISH")) {
			// Each line of poglist.txt becomes an empty file in the input directory, so the
			// directory listing below sees those names as input files. Existing files are left as
			// they are, and a failure to read the list is only printed and does not set the error
			// flag.
			createPogFiles(publisherRequestBean.getInputPath(), "poglist.txt");
		}

		// Set directories paths

		Path inputDirectoryPath = Paths.get(publisherRequestBean.getInputPath());

		// Process each file in the input directory. The directory was
		// already verified up-front.

		try (DirectoryStream<Path> directoryStream = Files
				.newDirectoryStream(inputDirectoryPath)) {

			// iterate over each document in the target directory

			for (Path path : directoryStream) {

				// increase input file count

				inputFileCount++;

				// create and initialize local variables for each run

				boolean validInputFIlesName = true;

				String derivedPathLevelOne = "";
				String derivedPathLevelTwo = "";
				String derivedPathLevelThree = "";

				Path outputStageFilePath = null;
				boolean outputStageFileExists = false;

				Path outputFilePath;

				// For PLANOGRAM, check naming convention of file and derive
				// subdirectories from its third and fourth characters

				PublisherUtilBao
						.logWithCurrentDateTime("----------------------------------------------------------------");
				PublisherUtilBao.logWithCurrentDateTime("Processing input file: "
						+ inputDirectoryPath + File.separator
						+ path.getFileName().toString());
				if (publisherRequestBean.getRequestType().equals("PLANOGRAM")) {

					// if file does not start with U or u then invalid

					if (path.getFileName().toString().substring(0, 1)
							.equals("U")
							|| path.getFileName().toString().substring(0, 1)
									.equals("u")) {

						derivedPathLevelOne = File.separator + "US";

					} else {

						validInputFIlesName = false;

					}

					// The third character of the file name picks the second directory level, '0'
					// through '9'. For example "US123-..." gives "\1000 series" here and "\200
					// series" from the fourth character. Any other character marks the name
					// invalid, but the checks after it still run. A name shorter than four
					// characters is invalid as well.
					if (path.getFileName().toString().length() < 4) {
						validInputFIlesName = false;
					} else if (path.getFileName().toString().substring(2, 3)
							.equals("0")) {
						derivedPathLevelTwo = File.separator + "0900 series";
					} else if (path.getFileName().toString().substring(2, 3)
							.equals("1")) {
						derivedPathLevelTwo = File.separator + "1000 series";

					} else if (path.getFileName().toString().substring(2, 3)
							.equals("2")) {
						derivedPathLevelTwo = File.separator + "2000 series";
					} else if (path.getFileName().toString().substring(2, 3)
							.equals("3")) {
						derivedPathLevelTwo = File.separator + "3000 series";
					} else if (path.getFileName().toString().substring(2, 3)
							.equals("4")) {
						derivedPathLevelTwo = File.separator + "4000 series";
					} else if (path.getFileName().toString().substring(2, 3)
							.equals("5")) {
						derivedPathLevelTwo = File.separator + "5000 series";
					} else if (path.getFileName().toString().substring(2, 3)
							.equals("6")) {
						derivedPathLevelTwo = File.separator + "6000 series";
					} else if (path.getFileName().toString().substring(2, 3)
							.equals("7")) {
						derivedPathLevelTwo = File.separator + "7000 series";
					} else if (path.getFileName().toString().substring(2, 3)
							.equals("8")) {
						derivedPathLevelTwo = File.separator + "8000 series";
					} else if (path.getFileName().toString().substring(2, 3)
							.equals("9")) {
						derivedPathLevelTwo = File.separator + "9000 series";
					} else {

						validInputFIlesName = false;
					}

					if (path.getFileName().toString().length() < 4) {
						validInputFIlesName = false;
					} else if (path.getFileName().toString().substring(3, 4)
							.equals("0")) {
						derivedPathLevelThree = File.separator + "099 series";
					} else if (path.getFileName().toString().substring(3, 4)
							.equals("1")) {
						derivedPathLevelThree = File.separator + "100 series";
					} else if (path.getFileName().toString().substring(3, 4)
							.equals("2")) {
						derivedPathLevelThree = File.separator + "200 series";
					} else if (path.getFileName().toString().substring(3, 4)
							.equals("3")) {
						derivedPathLevelThree = File.separator + "300 series";
					} else if (path.getFileName().toString().substring(3, 4)
							.equals("4")) {
						derivedPathLevelThree = File.separator + "400 series";
					} else if (path.getFileName().toString().substring(3, 4)
							.equals("5")) {
						derivedPathLevelThree = File.separator + "500 series";
					} else if (path.getFileName().toString().substring(3, 4)
							.equals("6")) {
						derivedPathLevelThree = File.separator + "600 series";
					} else if (path.getFileName().toString().substring(3, 4)
							.equals("7")) {
						derivedPathLevelThree = File.separator + "700 series";
					} else if (path.getFileName().toString().substring(3, 4)
							.equals("8")) {
						derivedPathLevelThree = File.separator + "800 series";
					} else if (path.getFileName().toString().substring(3, 4)
							.equals("9")) {
						derivedPathLevelThree = File.separator + "900 series";
					} else {

						validInputFIlesName = false;
					}

					// To PUBLISH, the planogram number must end with a '-'
					if (publisherRequestBean.getRequestPublishType().equals("PUBLISH")
							& path.getFileName().toString().indexOf('-') < 0) {

						validInputFIlesName = false;
					}

				}

				// Here we proceed to move files. If file is PLANOGRAM and
				// PUBLISH ==> then grab STAGING EREA pdf and move to PUBLISHING
				// and then move input file to processed directory

				if (validInputFIlesName) {

					// If request for PLANOGRAM AND STAGE, the output file goes
					// to the derived subdirectories of the output root path
					if (publisherRequestBean.getRequestType().equals(
							"PLANOGRAM")
							& publisherRequestBean.getRequestPublishType()
									.equals("STAGE")) {

						outputFilePath = Paths.get(publisherRequestBean
								.getOutputRootPath()
								+ derivedPathLevelOne
								+ derivedPathLevelTwo
								+ derivedPathLevelThree
								+ File.separator
								+ path.getFileName());

					} else if (publisherRequestBean.getRequestType().equals(
							"PLANOGRAM")
							& publisherRequestBean.getRequestPublishType()
									.equals("PUBLISH")) {

						// Extract Planogram Name without dash and leading
						// zeroes. Also remove trailing zeroes and append U in
						// first character.

						String outputPlanogramPublishName = path.getFileName()
								.toString();
						String myString;
						char c;
						boolean foundNonZero;

						PublisherUtilBao.logWithCurrentDateTime(" ");

						PublisherUtilBao
								.logWithCurrentDateTime("Convert Planogram name ==> "
										+ outputPlanogramPublishName);

						// The name is taken from the second character up to, but not including,
						// the first '-'. For example "U00123400-A" gives "00123400", then "123400"
						// once leading zeroes go, then "1234" once trailing zeroes go, and finally
						// "U1234". A name with no '-' was marked invalid above and never gets here.
						myString = path
								.getFileName()
								.toString()
								.substring(
										1,
										path.getFileName().toString()
												.indexOf('-'));

						PublisherUtilBao
								.logWithCurrentDateTime("Original ==> "
										+ path.getFileName().toString());

						PublisherUtilBao.logWithCurrentDateTime("Extracted String ==> "
								+ myString);

						// Remove any leading zeroes

						outputPlanogramPublishName = "";
						foundNonZero = false;

						for (int i = 0; i < myString.length(); i++) {
							c = myString.charAt(i);

							if (foundNonZero) {

								outputPlanogramPublishName = outputPlanogramPublishName
										+ c;
							} else if (c != '0') {

								foundNonZero = true;
								outputPlanogramPublishName = outputPlanogramPublishName
										+ c;

							}

						}

						PublisherUtilBao
								.logWithCurrentDateTime("Remove leading zeroes ==> "
										+ outputPlanogramPublishName);

						// Remove any trailing zeroes
						foundNonZero = false;
						myString = outputPlanogramPublishName;
						// This walks backwards and cuts the last character for each '0' until it
						// meets the first non-zero. The string is emptied entirely when it holds
						// only zeroes.
						for (int i = myString.length() - 1; i > -1; i--) {
							c = myString.charAt(i);

							if (foundNonZero) {

							} else if (c != '0') {

								foundNonZero = true;

							} else {

								outputPlanogramPublishName = outputPlanogramPublishName
										.substring(
												0,
												outputPlanogramPublishName
														.length() - 1);
							}

						}

						PublisherUtilBao
								.logWithCurrentDateTime("Remove trailing zeroes ==> "
										+ outputPlanogramPublishName);

						outputPlanogramPublishName = 'U'
								+ outputPlanogramPublishName;

						PublisherUtilBao
								.logWithCurrentDateTime("Add U to first charcter ==> "
										+ outputPlanogramPublishName);

						PublisherUtilBao.logWithCurrentDateTime(" ");

						// Layer output path to hold publish document
						// outputPlanogramPublishName

						outputFilePath = Paths
								.get(publisherRequestBean
										.getOutputRootPublishPath()
										+ File.separator
										+ outputPlanogramPublishName + ".pdf");

						// Layer outputstage where staged planogram will be read
						// from

						outputStageFilePath = Paths.get(publisherRequestBean
								.getOutputRootPath()
								+ derivedPathLevelOne
								+ derivedPathLevelTwo
								+ derivedPathLevelThree
								+ File.separator
								+ path.getFileName() + ".pdf");

						// Check if planogram existis in stage area ==> if it
						// disnet ==> don not do anything

						PublisherUtilBao.logWithCurrentDateTime(" ");

						PublisherUtilBao
								.logWithCurrentDateTime("Check if Planogram existis in staging area  ==> "
										+ outputStageFilePath);

						if (Files.exists(outputStageFilePath)) {

							outputStageFileExists = true;
							PublisherUtilBao
									.logWithCurrentDateTime("File exists. It will be published.");

						} else {
							outputStageFileExists = false;

							PublisherUtilBao
									.logWithCurrentDateTime("File does not exists. It will not be published.");

						}

						// Delete input planogram file

						Files.delete(path);

					} else {

						// This branch is FLOORPLAN, where no subdirectories are derived, so the
						// file goes directly under outputRootPath.
						outputFilePath = Paths.get(publisherRequestBean
								.getOutputRootPath()
								+ File.separator
								+ path.getFileName());

					}

					// for PLANOGAM PUBLISH ==> only publish if file exists in
					// stage location otherwise do not process it. If it
					// exists ==> copy it to publish
					if (publisherRequestBean.getRequestType().equals("PLANOGRAM")
							& publisherRequestBean.getRequestPublishType().equals(
									"PUBLISH")) {

						if (outputStageFileExists) {

							// The processed copy is named after the staged file, which is the
							// input name plus ".pdf", so it does not use the converted publish
							// name.
							Path inputProcessedDirectoryPath = Paths
									.get(dataTopPath
											+ File.separator + "processed"
											+ File.separator

											+ outputStageFilePath.getFileName()
													.toString());

							PublisherUtilBao.logWithCurrentDateTime(" ");

							PublisherUtilBao
									.logWithCurrentDateTime("Copy staged file input  ==> "
											+ outputStageFilePath);

							PublisherUtilBao
									.logWithCurrentDateTime("Copy publish file output ==> "
											+ outputFilePath);

							// The copy to the publish path comes first, and the staged file is
							// deleted only after it has also been copied to "processed". An
							// IOException at any point stops the whole directory loop through the
							// catch below, and any files not yet listed stay untouched.
							Files.copy(outputStageFilePath, outputFilePath,
									StandardCopyOption.REPLACE_EXISTING);
							// increase file processed
							processedFileCount++;

							// Also, copy staged file to "processed" directory
							// and delete staged file.

							Files.copy(outputStageFilePath,
									inputProcessedDirectoryPath,
									StandardCopyOption.REPLACE_EXISTING);

							// Deleting the staged file means that publishing the same name again
							// finds nothing in staging and publishes nothing.
							Files.delete(outputStageFilePath);
							PublisherUtilBao
									.logWithCurrentDateTime("Staged file deleted ");

							PublisherUtilBao.logWithCurrentDateTime(" ");

						}

					} else {

						PublisherUtilBao.logWithCurrentDateTime(" ");

						PublisherUtilBao
								.logWithCurrentDateTime("Copy file input  ==> "
										+ inputDirectoryPath
										+ File.separator + path.getFileName());
						PublisherUtilBao
								.logWithCurrentDateTime("Copy file output ==> "
										+ outputFilePath);

						// REPLACE_EXISTING overwrites a file of the same name in the output or
						// processed directory without warning.
						Files.copy(path, outputFilePath,
								StandardCopyOption.REPLACE_EXISTING);
						// increase file processed
						processedFileCount++;

						// Also, copy input file to "processed" directory and
						// delete input file.

						Path inputProcessedDirectoryPath = Paths
								.get(dataTopPath + File.separator + "processed" + File.separator
										+ path.getFileName());
						PublisherUtilBao
								.logWithCurrentDateTime("Copy file to processed directory ==> "
										+ inputProcessedDirectoryPath);

						Files.copy(path, inputProcessedDirectoryPath,
								StandardCopyOption.REPLACE_EXISTING);

						Files.delete(path);
						PublisherUtilBao
								.logWithCurrentDateTime("Input file deleted ");

						PublisherUtilBao.logWithCurrentDateTime(" ");

					}

				} else {

					// check if file is poglist.txt. If it is then at this time
					// the file has been processed.

					if (path.getFileName().toString().equals("poglist.txt")) {

						// file has been processed. Do nothing

					} else {

						// bad input file ==> increase input error file count
						PublisherUtilBao
								.logWithCurrentDateTime("Bad file name. File not processed. See file: "
										+ inputDirectoryPath
										+ File.separator
										+ path.getFileName());
						errorFileCount++;

					}

				}

			}
		} catch (IOException | DirectoryIteratorException x) {
			// An I/O failure partway through leaves the counts as they stood at that moment, and
			// those partial counts are still stored below.
			System.out.println("Exception: " + x);

			errosFound = true;

		}

		// Populate input count

		PublisherUtilBao
				.logWithCurrentDateTime("----------------------------------------------------------------");

		publisherResponseBean.setFilesInputCount(inputFileCount);

		// Populate processed count

		publisherResponseBean.setFilesProcessedCount(processedFileCount);

		// Populate error count

		publisherResponseBean.setFilesErrorCount(errorFileCount);

		// return value
		return errosFound;

	}

	/**
	 * This method is to create an empty pog file in the input path for each
	 * name listed in the input file
	 * 
	 * @param inputPath
	 *            This represents the input path where poglist.txt file exists
	 * @param iputFileName
	 *            This represents the name of the input file we need to process
	 */
	private void createPogFiles(String inputPath, String iputFileName) {

		String pogFIleName = null;
		String fileName = inputPath + File.separator + iputFileName;
		try (FileReader fileReader = new FileReader(fileName);
				BufferedReader bufferedReader = new BufferedReader(fileReader)) {

			while ((pogFIleName = bufferedReader.readLine()) != null) {
				System.out.println(pogFIleName);
				File newfile = new File(inputPath + File.separator + pogFIleName);
				newfile.createNewFile();

			}

		} catch (Exception e) {
			System.out.println("Exception: " + e);

		}

	}

}
