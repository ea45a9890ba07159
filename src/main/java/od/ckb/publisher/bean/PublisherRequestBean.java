package od.ckb.publisher.bean;

/**
 * The PublisherRequestBean class holds the parameters of one publishing
 * request
 * 
 */
public class PublisherRequestBean {
	/**
	 * All fields hold the command-line strings as Publisher.main passed them; this class checks
	 * nothing, so an unlisted type reaches processing unchanged.
	 */
	private String requestType;
	private String requestPublishType;
	private String inputPath;
	private String outputRootPath;
	/**
	 * Stays null when the sixth argument is absent; the tests expect PLANOGRAM PUBLISH without it
	 * to give return code 1.
	 */
	private String outputRootPublishPath;

	/**
	 * @return the request type: PLANOGRAM or FLOORPLAN
	 */
	public String getRequestType() {
		return requestType;
	}

	/**
	 * @param requestType
	 *            the request type: PLANOGRAM or FLOORPLAN
	 */
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	/**
	 * @return the request publish type: STAGE or PUBLISH
	 */
	public String getRequestPublishType() {
		return requestPublishType;
	}

	/**
	 * @param requestPublishType
	 *            the request publish type: STAGE or PUBLISH
	 */
	public void setRequestPublishType(String requestPublishType) {
		this.requestPublishType = requestPublishType;
	}

	/**
	 * @return the directory that holds the input files
	 */
	public String getInputPath() {
		return inputPath;
	}

	/**
	 * @param inputPath
	 *            the directory that holds the input files
	 */
	public void setInputPath(String inputPath) {
		this.inputPath = inputPath;
	}

	/**
	 * @return the output root directory
	 */
	public String getOutputRootPath() {
		return outputRootPath;
	}

	/**
	 * @param outputRootPath
	 *            the output root directory
	 */
	public void setOutputRootPath(String outputRootPath) {
		this.outputRootPath = outputRootPath;
	}

	/**
	 * @return the directory that planograms are published to, or null
	 */
	public String getOutputRootPublishPath() {
		return outputRootPublishPath;
	}

	/**
	 * @param outputRootPublishPath
	 *            the directory that planograms are published to, or null
	 */
	public void setOutputRootPublishPath(String outputRootPublishPath) {
		this.outputRootPublishPath = outputRootPublishPath;
	}

}
