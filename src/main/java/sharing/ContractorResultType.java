package sharing;

/**
 * Outcomes of declining, accepting or deleting a contractor, with success and failure for the
 * first two.
 */
public enum ContractorResultType {
    DeclineContractorSucccess,
    DeclineContractorFailure,
    AcceptContractorSucccess,
    AcceptContractorFailure,
    DeleteContractorSuccess
}
