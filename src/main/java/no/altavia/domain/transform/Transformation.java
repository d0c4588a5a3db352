/*
 * A mutable bean that pairs an integer id with a transformation string and its TransformationType.
 * Its setters store values unchanged, with no checks.
 */
package no.altavia.domain.transform;

/**
 * A transformation's text and type, by its id.
 */
public class Transformation {

    /**
     * Stays 0 until set.
     */
    private int transformationId;
    private String transformation;
    /**
     * Stays null until set; nothing here ties it to the text.
     */
    private TransformationType transformationType;

    public int getTransformationId() {
        return transformationId;
    }

    public void setTransformationId(int transformationId) {
        this.transformationId = transformationId;
    }

    public String getTransformation() {
        return transformation;
    }

    public void setTransformation(String transformation) {
        this.transformation = transformation;
    }

    public TransformationType getTransformationType() {
        return transformationType;
    }

    public void setTransformationType(TransformationType transformationType) {
        this.transformationType = transformationType;
    }
}
