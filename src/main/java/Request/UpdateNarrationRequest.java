/*
 * Shows the spinner, posts to the relative UpdateNarration path, and pairs replies with
 * UpdateNarrationParser.
 */
package Request;

import Interface.onReply;

import Parser.UpdateNarrationParser;

import utility.MyEnum;

public class UpdateNarrationRequest extends BaseRequest {
    public UpdateNarrationRequest(onReply listener) {
        this.listener = listener;
        this.progress = MyEnum.displayProgress.Show;
        this.parser = new UpdateNarrationParser();
        this.url = "UpdateNarration";
    }
}
