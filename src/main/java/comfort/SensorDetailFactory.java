package comfort;

/**
 * Gives the string resources that a detail view shows: its title and the description of its value.
 */
public interface SensorDetailFactory {
    int getTitleRes();

    int getValueDescriptionRes();
}
