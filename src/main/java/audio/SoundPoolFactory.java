package audio;

/** The shared helpers of util.StringUtils, under the name most screens call them by. */
public class SoundPoolFactory extends util.StringUtils {
}
