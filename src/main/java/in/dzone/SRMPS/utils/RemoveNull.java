package in.dzone.SRMPS.utils;

public class RemoveNull {

        public static String RemoveSpaceFromString(String StrintToRemoveNull) {
            StrintToRemoveNull = StrintToRemoveNull.replaceAll(" ","%20");
            return StrintToRemoveNull.replaceAll("&","%26");
        }

}
