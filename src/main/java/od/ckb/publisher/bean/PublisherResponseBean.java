package od.ckb.publisher.bean;

/**
 * The PublisherResponseBean class holds the result of one publishing request
 * 
 */
public class PublisherResponseBean {
	private PublisherRequestBean publisherRequestBean;
	/**
	 * Ints default to 0, so a response whose fields are never set reports return code 0 and zero
	 * counts.
	 */
	private int returnCode;
	/**
	 * Null until set, which Publisher prints as "Return message: null".
	 */
	private String returnMessage;
	/**
	 * Nothing here keeps processed plus error equal to input; each count is set on its own by the
	 * caller.
	 */
	private int filesInputCount;
	private int filesProcessedCount;
	private int filesErrorCount;

	/**
	 * @param publisherRequestBean
	 *            the request this response answers
	 */
	public void setPublisherRequestBean(
			PublisherRequestBean publisherRequestBean) {
		this.publisherRequestBean = publisherRequestBean;
	}

	/**
	 * @return 0 when the request was processed, 1 when errors were found
	 */
	public int getReturnCode() {
		return returnCode;
	}

	/**
	 * @param returnCode
	 *            0 when the request was processed, 1 when errors were found
	 */
	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	/**
	 * @return the message that goes with the return code
	 */
	public String getReturnMessage() {
		return returnMessage;
	}

	/**
	 * @param returnMessage
	 *            the message that goes with the return code
	 */
	public void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}

	/**
	 * @return the number of files found in the input directory
	 */
	public int getFilesInputCount() {
		return filesInputCount;
	}

	/**
	 * @param filesInputCount
	 *            the number of files found in the input directory
	 */
	public void setFilesInputCount(int filesInputCount) {
		this.filesInputCount = filesInputCount;
	}

	/**
	 * @return the number of files copied to their output
	 */
	public int getFilesProcessedCount() {
		return filesProcessedCount;
	}

	/**
	 * @param filesProcessedCount
	 *            the number of files copied to their output
	 */
	public void setFilesProcessedCount(int filesProcessedCount) {
		this.filesProcessedCount = filesProcessedCount;
	}

	/**
	 * @return the number of files left in place for a bad name
	 */
	public int getFilesErrorCount() {
		return filesErrorCount;
	}

	/**
	 * @param filesErrorCount
	 *            the number of files left in place for a bad name
	 */
	public void setFilesErrorCount(int filesErrorCount) {
		this.filesErrorCount = filesErrorCount;
	}

}
