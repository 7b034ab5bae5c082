/*
 * Declares four enum constants naming steps; declaration order fixes each constant's ordinal.
 */
package alexa.linking.flow;

public enum DalraRexStep {
    IntroPage,
    AlexaComplete,
    OpenAmazonUrl,
    AlexaSuccess
}
