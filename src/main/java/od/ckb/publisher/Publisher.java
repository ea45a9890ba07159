package od.ckb.publisher;

import od.ckb.publisher.bao.PublisherBao;
import od.ckb.publisher.bean.PublisherRequestBean;
import od.ckb.publisher.bean.PublisherResponseBean;

/**
 * The Publisher class starts this program from the command line
 * 
 */
public class Publisher {

	/**
	 * This method fills the request from the arguments, runs it and prints the
	 * response
	 * 
	 * @param args
	 *            REQUEST_TYPE PUBLISH_TYPE INPUT_PATH OUTPUT_ROOT_PATH
	 *            DATA_TOP_PATH [OUTPUT_ROOT_PUBLISH_PATH]
	 */
	public static void main(String[] args) {

		// Five arguments are required and the sixth is optional; with fewer, only the usage line
		// is printed and no request is built.
		if (args.length < 5) {
			System.out
					.println("Usage: Publisher REQUEST_TYPE PUBLISH_TYPE INPUT_PATH OUTPUT_ROOT_PATH DATA_TOP_PATH [OUTPUT_ROOT_PUBLISH_PATH]");
			return;
		}

		// Populate request bean with the arguments

		PublisherRequestBean publisherRequestBean = new PublisherRequestBean();
		publisherRequestBean.setRequestType(args[0]);
		publisherRequestBean.setRequestPublishType(args[1]);
		publisherRequestBean.setInputPath(args[2]);
		publisherRequestBean.setOutputRootPath(args[3]);
		// The publish path is set only when a sixth argument is given, so without one it stays
		// null in the request.
		if (args.length > 5) {
			publisherRequestBean.setOutputRootPublishPath(args[5]);
		}

		// Process the request

		PublisherBao publisherBao = new PublisherBao();
		// DATA_TOP_PATH goes to the processing object rather than the request, and must be set
		// before publish runs.
		publisherBao.dataTopPath = args[4];
		PublisherResponseBean publisherResponseBean = publisherBao
				.publish(publisherRequestBean);

		// Print the response

		System.out.println("Return code: "
				+ publisherResponseBean.getReturnCode());
		System.out.println("Return message: "
				+ publisherResponseBean.getReturnMessage());
		System.out.println("Files input: "
				+ publisherResponseBean.getFilesInputCount());
		System.out.println("Files processed: "
				+ publisherResponseBean.getFilesProcessedCount());
		System.out.println("Files in error: "
				+ publisherResponseBean.getFilesErrorCount());

	}

}
